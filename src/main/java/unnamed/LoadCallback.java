/*
 * Both load hooks are empty; subclasses override the ones they need.
 */
package unnamed;

public abstract class LoadCallback {

  public void onSuccess(Object load) {
  }

  public void onFailure(LoadAdError error) {
  }
}
