/*
 * Callable that, on each call, first calls ensureOpen on the host's database, then returns the
 * DAO's result for the stored request and tag.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class QueryTask implements Callable {

  public final QueryRequest request;
  public final String tag;
  public final QueryHost host;

  @Override
  public final Object call() {
    QueryHost.getDatabase(host).ensureOpen();
    return QueryHost.getDatabase(host).dao().query(request, tag);
  }

  public QueryTask(QueryHost host, QueryRequest request, String tag) {
    this.request = request;
    this.tag = tag;
    this.host = host;
  }
}
