/*
 * Runnable wrapper that orders itself exactly as its wrapped task does, by priority then creation
 * sequence.
 */
package com.miletix.scheduler;

abstract class PriorityTask implements Runnable, Comparable<PriorityTask> {
  Task2 task;// ordering by priority

  public PriorityTask(Task2 task) {
    this.task = task;
  }

  @Override public int compareTo(PriorityTask o) {
    return this.task.compareTo(o.task);
  }
}
