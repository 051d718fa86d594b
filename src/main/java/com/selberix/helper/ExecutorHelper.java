/*
 * Supplies one lazily created shared thread pool of ten threads for background work. The executor
 * itself is built on the first execute call.
 */
package com.selberix.helper;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHelper {

    private static ThreadPool instance;
    public static ThreadPool getInstance(){
        if(instance==null){
            synchronized(ExecutorHelper.class){
                if(instance==null){
                    int cup = Runtime.getRuntime().availableProcessors();
                    System.out.println("cup个数:"+cup);
                    // Core and max are both 10 with an unbounded queue, so the pool never grows
                    // past ten threads and extra tasks wait in the queue. The one-second
                    // keep-alive never applies, because no thread exceeds the core count.
                    instance = new ThreadPool(10,10,1);
                }
            }
        }
        return instance;
    }
    public static class ThreadPool{
        private ThreadPoolExecutor executor;
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;

        private ThreadPool(int corePoolSize,int maxPoolSize,long keepAliveTime){
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public void execute(Runnable runnable){
            if(executor==null){
                // AbortPolicy only rejects after shutdown here, because the LinkedBlockingQueue
                // has no capacity limit.
                executor = new ThreadPoolExecutor(corePoolSize,maxPoolSize,keepAliveTime, TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>(),Executors.defaultThreadFactory(),new ThreadPoolExecutor.AbortPolicy());
            }
            executor.execute(runnable);
        }
    }
}
