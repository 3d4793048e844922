/*
 * TaskChainManager runs here without Robolectric, and the tasks run on the calling thread. Each
 * built task appends its name to a shared log, then either calls next() or keeps the chain. The
 * log shows the exact order of tasks and listeners, and chainCount shows how many chains are still
 * counted.
 */
package com.ralbetec.android.base.chains;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Task chains: chains run one after another, each task when the one before called next().
 */
public class TaskChainManagerTest {

    /**
     * With callNext false the chain stops at this task. With true the following task runs inside
     * this same call.
     */
    private static ITask step(List<String> log, String name, boolean callNext) {
        return chain -> {
            log.add(name);
            if (callNext) {
                chain.next();
            }
        };
    }

    @Test
    public void chainsRunInOrderAndTheListenerFiresOnceAllAreDone() {
        List<String> log = new ArrayList<>();
        TaskChainManager manager = TaskChainManager.getInstance();
        // addTaskToLocation(0, ...) puts "first" ahead of chain a, which was added earlier. The
        // inner chain's listener fires before "b", and the manager's listener fires last.
        manager.addMultiTask(new TaskChain().addTask(step(log, "a1", true)).addTask(step(log, "a2", true))
                        .setTaskCompleteListener(() -> log.add("a done")))
                .addTask(step(log, "b", true))
                .addTaskToLocation(0, step(log, "first", true))
                .setTaskCompleteListener(() -> log.add("all done"))
                .start();

        assertEquals(List.of("first", "a1", "a2", "a done", "b", "all done"), log);
        // The manager is a shared singleton, so returning to a count of 0 also keeps the next
        // test's count clean.
        assertEquals(0, manager.chainCount());
    }

    @Test
    public void taskThatDoesNotCallNextHoldsTheRestBack() {
        List<String> log = new ArrayList<>();
        List<ITaskChain> held = new ArrayList<>();
        TaskChainManager manager = TaskChainManager.getInstance();
        manager.addMultiTask(new TaskChain().addTask(chain -> {
                    log.add("slow");
                    held.add(chain);
                }).addTask(step(log, "after", true)))
                .addTask(step(log, "next chain", true))
                .setTaskCompleteListener(() -> log.add("all done"))
                .start();

        assertEquals(List.of("slow"), log);
        assertEquals(1, manager.chainCount());

        // Calling next() on the held handle runs the rest of the first chain, then the next chain,
        // then the listener, all within this call.
        held.get(0).next();
        assertEquals(List.of("slow", "after", "next chain", "all done"), log);
    }
}
