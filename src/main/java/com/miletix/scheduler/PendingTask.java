/*
 * Pairs a task with an arbitrary payload object in one mutable record.
 */
package com.miletix.scheduler;

class PendingTask {
  Task2 task;
  Object payload;
}
