/*
 * Makes a Glide RequestManager produce GlideRequest builders and store its options as
 * GlideOptions.
 */
package glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import manager.Lifecycle;
import manager.RequestManagerTreeNode;

/**
 * {@link RequestManager} that creates {@link GlideRequest}s and keeps its options as
 * {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(
      Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public GlideRequest e(Class transcodeClass) {
    // Builds the requests for this manager; the casts in j, n, o and u hold only while super
    // creates its requests through this method.
    return new GlideRequest(a, this, transcodeClass, b);
  }

  @Override
  protected void z(RequestOptions toSet) {
    // Options that are already GlideOptions are stored as given; any others are merged through a
    // into a new GlideOptions, so whatever z stores is a GlideOptions.
    if (toSet instanceof GlideOptions) {
      super.z(toSet);
    } else {
      super.z(new GlideOptions().a(toSet));
    }
  }

  @Override
  public GlideRequest j() {
    return (GlideRequest) super.j();
  }

  @Override
  public GlideRequest n() {
    return (GlideRequest) super.n();
  }

  @Override
  public GlideRequest o() {
    return (GlideRequest) super.o();
  }

  @Override
  public GlideRequest u(Object object) {
    return (GlideRequest) super.u(object);
  }
}
