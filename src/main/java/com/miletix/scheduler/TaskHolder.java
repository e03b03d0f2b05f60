/*
 * Mutable holder for a single task reference.
 */
package com.miletix.scheduler;

class TaskHolder {
  Task2 task;
}
