/*
 * Probes IP addresses for reachability and latency. raceAll only wraps each address in an
 * IpProbeTask callable and does not run it. Each task yields an IpProbeResult whose natural order
 * is ascending delay, so sorting the results puts the fastest address first. The racer also
 * carries a concurrent delay map keyed by string and a TTL that defaults to ten minutes.
 */
package app.jalnotro;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.network.NetworkLog;

public final class IpRacer {
    public final ConcurrentHashMap<String, Long> delays = new ConcurrentHashMap();
    public long ttlMillis;

    public static final class IpProbeTask implements Callable {
        public final String ip;

        @Override
        public final Object call() {
            IpProbeResult result = new IpProbeResult();
            result.address = ip;

            try {
                long start = System.currentTimeMillis();
                // isReachable waits up to 1000 ms, and for a host name the lookup by getByName
                // falls inside the measured time.
                boolean ok = InetAddress.getByName(ip).isReachable(1000);
                long end = System.currentTimeMillis() - start;
                boolean ok2 = ok;
                long delay = end;
                // An unreachable address reports the 1000 ms timeout, so it sorts after any faster
                // reply; a reply in 35 ms gives delayMs 35.
                if (!ok) {
                    delay = 1000L;
                    ok2 = ok;
                }

                result.reachable = ok2;
                result.delayMs = delay;
                NetworkLog.info("IPRaceTask", "IP:" + ip + ",success:" + result.reachable + ",delayMs:" + result.delayMs);
            } catch (IOException e) {
                NetworkLog.error("IPRaceTask", "IP (" + ip + ") 竞速失败: " + e);
                result.reachable = false;
                result.delayMs = 1000L;
            }

            return result;
        }

        public IpProbeTask(String ip) {
            this.ip = ip;
        }
    }

    public static final class IpProbeResult implements Comparable {
        public String address;
        public long delayMs;
        public boolean reachable;

        @Override
        public final int compareTo(Object other) {
            // The difference is in ms and is negative when this result was faster.
            return (int)(this.delayMs - ((IpProbeResult)other).delayMs);
        }
    }

    public IpRacer() {
        this.ttlMillis = TimeUnit.MINUTES.toMillis(10L);
    }

    public static ArrayList raceAll(List ipList) {
        ArrayList tasks = new ArrayList();
        Iterator iterator = ipList.iterator();

        while(iterator.hasNext()) {
            String ip = (String)iterator.next();
            tasks.add(new IpProbeTask(ip));
        }

        return tasks;
    }
}
