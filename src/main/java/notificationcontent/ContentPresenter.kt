/*
 * Connects the shared topic adapter to the recycler view once, then on each render hands it the
 * latest callbacks and, for content, the topics. It then shows the view that matches the state and
 * hides the other three.
 */
package notificationcontent

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.topics.model.PushTopic
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView
import de.mineto.pushnotification.overview.viewmodel.NotificationCenterViewModel.ViewState

/**
 * Shows one of the notification centre's views for its state: the topic list, the progress, the
 * loading error (with its reload) or the empty error.
 */
class ContentPresenter(private val adapter: TopicListAdapter) {

    /**
     * Groups the four views so that render can switch their visibility together.
     */
    class ContentViews(
        val recyclerView: RecyclerView,
        val loadingView: View,
        val loadingErrorView: LoadingErrorView,
        val emptyErrorView: View,
    )

    /**
     * The callbacks come in with every render, so the newest lambdas replace the earlier ones.
     */
    class ContentCallbacks(
        val onTopicClicked: (PushTopic) -> Unit,
        val onReloadClicked: () -> Unit,
    )

    fun render(state: ViewState, views: ContentViews, callbacks: ContentCallbacks) = with(views) {
        /**
         * This is an identity check, so the layout manager and adapter are set on the first render
         * only and not rebuilt each time.
         */
        if (recyclerView.adapter !== adapter) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
        }
        adapter.onTopicClicked = callbacks.onTopicClicked
        loadingErrorView.setOnLoadingErrorAction(callbacks.onReloadClicked)
        /**
         * Only Content replaces the list. In the other states the adapter keeps its last topics
         * while the list is hidden.
         */
        if (state is ViewState.Content) adapter.submitList(state.topics)
        recyclerView.visibility = visibleWhen(state is ViewState.Content)
        loadingView.visibility = visibleWhen(state is ViewState.Loading)
        loadingErrorView.visibility = visibleWhen(state is ViewState.LoadingError)
        emptyErrorView.visibility = visibleWhen(state is ViewState.Empty)
    }

    /**
     * GONE rather than INVISIBLE, so hidden views take no space in the layout.
     */
    private fun visibleWhen(visible: Boolean) = if (visible) View.VISIBLE else View.GONE
}
