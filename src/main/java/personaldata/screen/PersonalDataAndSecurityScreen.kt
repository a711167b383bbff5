/*
 * Builds a settings screen with five list rows, each tied to a click action. The top-level
 * composable builds those actions from the view model, environment URLs and navigator, then passes
 * them to a scaffold with a titled top bar whose back button calls navigateBack. The two-factor
 * action hands a URL to the view model's encodeAndPublish, and the screen opens in a Custom Tab
 * whatever the view model emits on urls. The other actions ask the navigator to open a resource
 * URL with a title string.
 */
package personaldata.screen

import android.content.res.Resources
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.extensions.collectInLaunchedEffect
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.view.topbar.DefaultTopBar
import environment.EnvironmentUrls
import app.navigation.main.BaseNavActivity
import app.navigation3.AppNavigator
import app.ui.listitem.ListItem
import personaldata.actions.PersonalDataAndSecurityActions
import personaldata.strings.PersonalDataStrings
import tracking.url.UrlTrackingViewModel

@Composable
fun PersonalDataAndSecurityScreen(
    viewModel: UrlTrackingViewModel,
    environmentUrls: EnvironmentUrls,
    navigation: AppNavigator,
) {
    // Resources is read here during composition because the click lambdas below run outside
    // composition and cannot read LocalContext themselves.
    val resources = LocalContext.current.resources
    val context = LocalContext.current

    // The Unit key makes this run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        BaseNavActivity.clearDismissAction()
    }

    // Every URL emitted by the view model is opened in a custom tab
    viewModel.urls.collectInLaunchedEffect {
        CustomTabsIntent.Builder()
            .build()
            .launchUrl(context, Uri.parse(it))
    }

    // The lambdas are passed by position, so their order must match the constructor's parameter
    // order; reordering them silently changes which row opens which link. A new actions object is
    // built on each recomposition.
    val actions = PersonalDataAndSecurityActions(
        {
            viewModel.dispatch(environmentUrls)
        },
        {
            navigation.termsLink(resources, environmentUrls)
        },
        {
            navigation.imprintLink(resources, environmentUrls)
        },
        {
            navigation.accessibilityLink(resources, environmentUrls)
        },
        {
            navigation.privacyLink(resources, environmentUrls)
        },
    )

    PersonalDataAndSecurityScaffold(
        actions = actions,
        navigation = navigation,
    )
}

@Composable
fun PersonalDataAndSecurityScaffold(
    actions: PersonalDataAndSecurityActions,
    navigation: AppNavigator,
) = AppTheme {
    // The scaffold's inner padding is handed to the list so the rows start below the top bar.
    Scaffold(
        topBar = {
            DefaultTopBar(
                title = stringResource(PersonalDataStrings.personalDataAndSecurityTitle),
                onNavigationBackClick = { navigation.navigateBack() },
            )
        },
        content = {
            ContentList(
                actions = actions,
                modifier = Modifier.padding(it),
            )
        },
    )
}

@Composable
fun ContentList(
    actions: PersonalDataAndSecurityActions,
    modifier: Modifier = Modifier,
) = Column(modifier = modifier) {
    // Titles and descriptions are resolved with stringResource during composition, while each
    // row's click runs the matching callback from the actions object.
    ListItem(
        title = stringResource(PersonalDataStrings.privacy),
        description = stringResource(PersonalDataStrings.privacyDescription),
        action = actions.onTwoFactorClick
    )
    ListItem(
        title = stringResource(PersonalDataStrings.termsTitle),
        description = stringResource(PersonalDataStrings.termsDescription),
        action = actions.onDataInformationClick
    )
    ListItem(
        title = stringResource(PersonalDataStrings.accessibilityTitle),
        description = stringResource(PersonalDataStrings.accessibilityDescription),
        action = actions.onDataDeletionClick
    )
    ListItem(
        title = stringResource(PersonalDataStrings.imprintTitle),
        description = stringResource(PersonalDataStrings.imprintDescription),
        action = actions.onDataTransferClick
    )
    ListItem(
        title = stringResource(PersonalDataStrings.privacyPolicyTitle),
        description = stringResource(PersonalDataStrings.privacyPolicyDescription),
        action = actions.onDataProtectionClick
    )
}

/**
 * The title is passed as a resource id along with Resources, so openResourceUrl can resolve it
 * outside composition; all four link helpers pass the same true flag.
 */
private fun AppNavigator.privacyLink(
    resources: Resources,
    environmentUrls: EnvironmentUrls,
) = openResourceUrl(
    resources,
    PersonalDataStrings.privacyPolicyTitle,
    environmentUrls.privacyUrl(),
    true,
)

/**
 * Unlike the other links, this hands the URL to the view model instead of the navigator, and the
 * screen opens whatever the view model then emits on urls.
 */
private fun UrlTrackingViewModel.dispatch(environmentUrls: EnvironmentUrls) = encodeAndPublish(environmentUrls.twoFactorUrl())

/**
 * Same shape as privacyLink, using the terms title and termsUrl.
 */
private fun AppNavigator.termsLink(
    resources: Resources,
    environmentUrls: EnvironmentUrls,
) = openResourceUrl(
    resources,
    PersonalDataStrings.termsTitle,
    environmentUrls.termsUrl(),
    true,
)

/**
 * Same shape as privacyLink, using the imprint title and imprintUrl.
 */
private fun AppNavigator.imprintLink(
    resources: Resources,
    environmentUrls: EnvironmentUrls,
) = openResourceUrl(
    resources,
    PersonalDataStrings.imprintTitle,
    environmentUrls.imprintUrl(),
    true,
)

/**
 * Same shape as privacyLink, using the accessibility title and accessibilityUrl.
 */
private fun AppNavigator.accessibilityLink(
    resources: Resources,
    environmentUrls: EnvironmentUrls,
) = openResourceUrl(
    resources,
    PersonalDataStrings.accessibilityTitle,
    environmentUrls.accessibilityUrl(),
    true,
)
