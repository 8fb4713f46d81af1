package com.tf.common.util;

import java.io.File;
import java.io.IOException;

public class TFSystemUtil {

	/** Runs the mail client with the attachment's path (default: the stand-in in stubs/mail-client). */
	public static void sendMail(File attachment) throws IOException {
		String command = System.getProperty("show.mail.command", "stubs/mail-client/mail-client");
		new ProcessBuilder(command, attachment.getAbsolutePath()).inheritIO().start();
	}
}
