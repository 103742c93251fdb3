/*
 * Focus listener for AWT text fields that keeps focus on a field, with its text selected, until
 * the trimmed text parses as an int.
 */
package torvavik;

import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ValidaInt extends FocusAdapter {
	public void focusLost(FocusEvent ev) {
		TextField tEntrada;
		tEntrada=(TextField)ev.getSource();
		try {
			Integer.parseInt(tEntrada.getText().trim());
		}
		catch (NumberFormatException e) {
				tEntrada.requestFocus();
				tEntrada.selectAll();
		}
	}
}
