package com.common;

public class TaskRunner {

    /**
     * Runs the task on a background thread.
     */
    public static void execute(Runnable task) {
        new Thread(task).start();
    }
}
