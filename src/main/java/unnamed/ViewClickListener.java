/*
 * Click listener whose a asks the object from q49.d(factory) to build a value from the source, the
 * target, the clicked view and the options, then passes it to callback.c. The b and c callbacks do
 * nothing.
 */
package unnamed;

import android.view.View;

public final class ViewClickListener implements ui9 {
  public final b07 callback;
  public final RequestData source;
  public final CallbackData target;
  public final v49 options;
  public final q49 factory;

  public ViewClickListener(
      q49 repository,
      b07 callback,
      RequestData source,
      CallbackData target,
      v49 options) {
    this.callback = callback;
    this.source = source;
    this.target = target;
    this.options = options;
    this.factory = repository;
  }

  @Override
  public final void a(View v) {
    v49 request = options;
    Object callback = q49.d(factory).a(source, target, v, request);
    this.callback.c(callback);
  }

  @Override
  public final void b() {}

  @Override
  public final void c() {}
}
