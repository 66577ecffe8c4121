package com.cytebex.smarthome.bean;

import java.util.ArrayDeque;
import java.util.Queue;

public class TaskScheduler {
    // DeviceTask is not Comparable, so tasks are kept in insertion order
    private Queue<DeviceTask> taskQueue = new ArrayDeque<>();

    public void addBleDeviceTask(DeviceTask task) {
        // ArrayDeque rejects null, so adding a null task throws NullPointerException.
        taskQueue.add(task);
    }

    public void executeTask() {
        // Drains the queue fully. A task added during execute also runs in this same pass.
        while (!taskQueue.isEmpty()) {
            DeviceTask task = taskQueue.poll();
            if (task != null) {
                task.execute(task.getDevice());
            }
        }
    }
}
