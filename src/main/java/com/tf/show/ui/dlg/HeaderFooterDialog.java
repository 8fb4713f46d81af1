package com.tf.show.ui.dlg;

import com.tf.common.kong.Kong;
import com.tf.showviewer.IShowApplication;

/**
 * The Header and Footer dialog (minimal: its title and OK/Cancel).
 */
public class HeaderFooterDialog extends ShowDialog {

	public HeaderFooterDialog(IShowApplication application) {
		super(((Kong) application).getKongWindow(), "Header and Footer");
	}
}
