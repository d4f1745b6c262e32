/*
 * Accepts requests, numbers them, keeps them in a set of current requests and puts each one on a
 * cache priority queue. start2 builds and starts one CacheDispatcher and four NetworkDispatchers
 * that share the two queues, the cache and a main-thread delivery, and replaces any started by an
 * earlier call. finish removes a request from the current set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestQueue {
  public CacheDispatcher cacheDispatcher;
  /**
   * Guarded by synchronizing on the set itself in both add and finish.
   */
  public final Set currentRequests;
  /**
   * Queue of requests waiting to be handled by the cache dispatcher.
   */
  public final PriorityBlockingQueue cacheQueue;
  /**
   * Queue of requests waiting to be handled by the network dispatchers.
   */
  public final PriorityBlockingQueue networkQueue;
  /** Used for generating monotonically-increasing sequence numbers for requests. */
  public final AtomicInteger sequenceGenerator;
  public final List finishedListeners;
  public final List requestListeners;

  public final Cache cache;
  public final Network network;
  public final NetworkDispatcher[] networkDispatchers;
  public final ResponseDelivery delivery;

  public RequestQueue(Cache cache, Network network, int threadPoolSize) {
    // Deliveries go through a Handler on the main Looper.
    ResponseDelivery delivery = new ResponseDelivery(new Handler(Looper.getMainLooper()));
    this.sequenceGenerator = new AtomicInteger();
    this.currentRequests = new HashSet<>();
    this.cacheQueue = new PriorityBlockingQueue<>();
    this.networkQueue = new PriorityBlockingQueue<>();
    this.finishedListeners = new ArrayList<>();
    this.requestListeners = new ArrayList<>();
    this.cache = cache;
    this.network = network;
    // Four slots, matching the four dispatchers start2 creates; they hold null until then.
    this.networkDispatchers = new NetworkDispatcher[4];
    this.delivery = delivery;
  }

  /**
   * Adds a Request to the dispatch queue.
   *
   * @param request The request to service
   * @return The passed-in request
   */
  public final Request add(Request request) {
    // The request is linked to this queue before it appears in currentRequests or on a queue.
    request.setRequestQueue(this);
    synchronized (currentRequests) {
      currentRequests.add(request);
    }
    // incrementAndGet starts from 0, so the first request gets 1 and each later one the next
    // number, even across threads.
    request.setSequence(sequenceGenerator.incrementAndGet());
    request.addMarker("add-to-queue");
    notifyListeners(request, 0);
      // Every request starts on the cache queue; add never puts one on networkQueue directly.
      cacheQueue.add(request);
    return request;
  }

  /** Removes a finished request from the set of current requests. */
  public final void finish(Request request) {
    synchronized (currentRequests) {
      currentRequests.remove(request);
    }
    synchronized (finishedListeners) {
      Iterator iterator = finishedListeners.iterator();
      if (iterator.hasNext()) {
        ListenerStub.accept(iterator.next());
        throw null;
      }
    }
    notifyListeners(request, 5);
  }

  public final void notifyListeners(
          Request request, int event) {
    synchronized (requestListeners) {
      Iterator iterator = requestListeners.iterator();
      if (iterator.hasNext()) {
        ListenerStub.accept(iterator.next());
        throw null;
      }
    }
  }

  /**
   * Can be called repeatedly: existing dispatchers are stopped first, and null slots from a first
   * call are skipped.
   */
  public final void start2() {
    if (cacheDispatcher != null) cacheDispatcher.stop();
    NetworkDispatcher[] networkDispatchers = this.networkDispatchers;
    for (NetworkDispatcher networkDispatcher : networkDispatchers)
      if (networkDispatcher!= null) networkDispatcher.stop();
    // Only the cache dispatcher receives cacheQueue; it gets networkQueue too, while each network
    // dispatcher gets networkQueue alone.
    this.cacheDispatcher = new CacheDispatcher(cacheQueue,
            networkQueue, cache, delivery);
    this.cacheDispatcher.start();
    for (int i = 0; i < 4; i++) {
      NetworkDispatcher networkDispatcher = new NetworkDispatcher(networkQueue, network, cache,
              delivery);
      this.networkDispatchers[i] = networkDispatcher;
      networkDispatcher.start();
    }
  }
}
