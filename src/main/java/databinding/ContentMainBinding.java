/*
 * Binds a drawer-based screen: a bottom navigation view and a navigation view found under a root
 * that is itself the DrawerLayout. bind checks the two children in order, then casts the root and
 * stores it twice, as root and as drawerLayoutContainer; ActivityMainBinding calls bind with the
 * view it found for its content id.
 */
package databinding;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.mineto.app.R;
import de.mineto.app.authentication.common.view.AuthNavigationView;

/**
 * Holds the views of content_main: the drawer layout (its root), the bottom tabs and the drawer's
 * navigation view. Included by activity_main, where the include's id replaces the root's.
 */
public final class ContentMainBinding {
    /**
     * Same instance as drawerLayoutContainer.
     */
    private final DrawerLayout rootView;

    public final BottomNavigationView bottomNavView;

    public final DrawerLayout drawerLayoutContainer;

    public final AuthNavigationView drawerNavView;

    private ContentMainBinding(DrawerLayout rootView, BottomNavigationView bottomNavView,
                               DrawerLayout drawerLayoutContainer, AuthNavigationView drawerNavView) {
        this.rootView = rootView;
        this.bottomNavView = bottomNavView;
        this.drawerLayoutContainer = drawerLayoutContainer;
        this.drawerNavView = drawerNavView;
    }

    public DrawerLayout getRoot() {
        return this.rootView;
    }

    public static ContentMainBinding bind(View rootView) {
        int id = R.id.bottom_nav_view;
        BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
        if (bottomNavView != null) {
            id = R.id.drawer_nav_view;
            // Searched only when bottomNavView was found, so a missing bottom bar is the one
            // reported first.
            AuthNavigationView drawerNavView = ViewBindings.findChildViewById(rootView, id);
            if (drawerNavView != null) {
                // The root is not looked up by id; rootView must be a DrawerLayout or this cast
                // throws ClassCastException.
                DrawerLayout drawerLayoutContainer = (DrawerLayout) rootView;
                return new ContentMainBinding(drawerLayoutContainer, bottomNavView, drawerLayoutContainer, drawerNavView);
            }
        }
        // id holds bottom_nav_view or drawer_nav_view, whichever lookup came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
