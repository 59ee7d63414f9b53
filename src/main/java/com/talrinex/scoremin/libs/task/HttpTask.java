package com.talrinex.scoremin.libs.task;

/** A task handed to TaskManager, run on a thread of its own. */
public interface HttpTask {
	void startTask();
}
