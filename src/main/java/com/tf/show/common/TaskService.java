/*
 * Runs a publish task at once, on the calling thread.
 */
package com.tf.show.common;

import com.tf.showviewer.action.file.PublishTask;

public class TaskService {

	public void execute(PublishTask task) {
		task.run();
	}
}
