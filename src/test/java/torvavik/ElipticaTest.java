/*
 * Checks both integrals at amplitude π/2 against reference values, including π/2 when the second
 * argument is 0, and checks RF.rf, which gives 1/√x for three equal arguments.
 */
package torvavik;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ElipticaTest {

	@Test
	public void integralesCompletas() {
		assertEquals(1.685750354812596, Eliptica.primera(Math.PI/2, 0.5), 1e-7);
		assertEquals(1.467462209339427, Eliptica.segunda(Math.PI/2, 0.5), 1e-7);
		assertEquals(Math.PI/2, Eliptica.primera(Math.PI/2, 0), 1e-7);
		assertEquals(Math.PI/2, Eliptica.segunda(Math.PI/2, 0), 1e-7);
	}

	@Test
	public void rfDeCarlson() {
		assertEquals(1.3110287771461, RF.rf(0, 1, 2), 1e-12);
		assertEquals(1/Math.sqrt(4.0), RF.rf(4, 4, 4), 1e-15);
	}
}
