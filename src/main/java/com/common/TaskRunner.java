/*
 * Runs each task on a new thread with no pool, so calls return at once and tasks may run
 * concurrently.
 */
package com.common;

public class TaskRunner {

    public static void execute(Runnable task) {
        new Thread(task).start();
    }
}
