/*
 * Focus listener for AWT text fields: on focus loss the trimmed text is parsed with
 * Double.valueOf, so ' 0.5' passes and 'diez' is refused.
 */
package torvavik;

import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ValidaDouble extends FocusAdapter {
	public void focusLost(FocusEvent ev) {
		TextField tEntrada;
		tEntrada=(TextField)ev.getSource();
		// Text that is not a number keeps focus and is selected so it can be re-entered.
		try {
			Double.valueOf(tEntrada.getText().trim());
		}
		catch (NumberFormatException e) {
				tEntrada.requestFocus();
				tEntrada.selectAll();
		}
	}
}
