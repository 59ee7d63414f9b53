package com.talrinex.scoremin.libs.task;

/**
 * Hands HTTP tasks to background threads; one shared instance comes from getInstance.
 */
public class TaskManager {
	public static TaskManager m_this = null;

	private boolean isStop = false;
	private TaskManager() {
	}
	/**
	 * Synchronized so that concurrent first calls create and init only one instance.
	 */
	public static synchronized TaskManager getInstance() {
		if (m_this == null) {
			m_this = new TaskManager();
			m_this.init();
		}
		return m_this;
	}

	public static void deleteInstance() {
		// m_this is kept, so a later getInstance returns this same stopped instance, which runs no tasks.
		if (m_this != null) {
			m_this.stop();
			
		}
	}

	public void init(){
		
	}
	public void stop(){
		this.isStop = true;
	}
	public void addHttpTask(final HttpTask task){
		if (this.isStop)
			return;
			try{
				// Each task runs on its own new thread, and a failure thrown inside startTask is
				// not caught here.
				new Thread(new Runnable(){
					@Override
					public void run() {
						task.startTask();
					}
				}).start();
				
			}catch(Throwable e){
				
				
			}
	}
	
	
}
