/*
 * Base class for units of work: subclasses implement compute, and execute hands the task to
 * TaskExecutor. Tasks sort by priority, with higher numbers first, then by creation order.
 */
package com.miletix.scheduler;

import java.util.concurrent.atomic.AtomicLong;

public abstract class Task2 implements Comparable<Task2> {

  private static final int DEFAULT_PRIORITY = 8;
  /**
   * Shared across threads so each new task gets a distinct, increasing sequence, starting at the
   * lowest long value.
   */
  static final AtomicLong idGenerator = new AtomicLong(Long.MIN_VALUE);
  Task2 next;
  long timeout;
  Gate gate;
  final int priority;
  final long sequence;
  private Object result = null;

  public Task2() {
    this(DEFAULT_PRIORITY);
  }

  public Task2(int priority) {
    this.priority = priority;
    sequence = idGenerator.getAndIncrement();
  }

  private int comparePriority(Task2 task) {

    if (getPriority() == task.getPriority()) {
      if (this.sequence == task.sequence) {
        return 0;
      } else {
        return (this.sequence >= task.sequence) ? 1 : -1;
      }
    } else {
      // Returns 1 when this priority is lower, so higher priorities sort first: this at 10 against
      // 8 yields -1. Equal priorities fall back to sequence, so the older task comes first.
      return (getPriority() <= task.getPriority()) ? 1 : -1;
    }
  }

  @Override public int compareTo(Task2 another) {
    return comparePriority(another);
  }

  public void execute() {
    TaskExecutor.execute(this);
  }

  public abstract Object compute(long elapsed);

  public void onResult(Object object) {

  }

  public void onCancel() {

  }

  public Object getResult() {
    return result;
  }

  @Override public boolean equals(Object o) {
    if (o == null) {
      return false;
    }

    if (this == o) {
      return true;
    }

    if (!(o instanceof Task2)) {
      return false;
    }

    Task2 task2 = (Task2) o;
    // Equal only when both priority and sequence match.
    return comparePriority(task2) == 0;
  }

  public int getPriority() {
    return priority;
  }

  public void setResult(Object result) {
    this.result = result;
  }

  public static class Gate {
    public final boolean isOpen() {
      throw null;
    }
  }
}
