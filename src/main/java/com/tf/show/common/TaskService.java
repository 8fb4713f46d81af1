package com.tf.show.common;

import com.tf.showviewer.action.file.PublishTask;

/** Runs a window's tasks; a task has ended, with its result, when execute returns. */
public class TaskService {

	public void execute(PublishTask task) {
		task.run();
	}
}
