/*
 * Draws an in-progress notice in Compose by passing the modifier, h_2.e applied to the small
 * spacing dimension, the info notification background colour and a shared content lambda to
 * M0_2.a. A restart group lets the body be skipped when the modifier is unchanged, and a callback
 * lets Compose rerun it.
 */
package welnorix;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import L0.M0_2;

import de.mineto.app.style.composable.values.AppColors;
import de.mineto.app.style.composable.values.Dimensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import w0.h_2;

public abstract class WelnoRixInProgressKt
{
	public static final void WelnoRixInProgress(final Modifier modifier, Composer $composer, final int $changed,
			final int $default)
	{
		int $dirty;
		Modifier modifier2;
		$composer = $composer.startRestartGroup(-1832871786);
		$dirty = $changed;
		// Bit 0 of $default means the caller omitted the modifier, so its change bits are set to 6
		// without asking the composer.
		final int $dirty2 = $default & 1;
		if ($dirty2 != 0)
		{
			$dirty |= 6;
			modifier2 = modifier;
		}
		else
		{
			modifier2 = modifier;
			// Asks the composer only when the caller left the modifier's bits clear: 4 if it
			// changed, 2 if not.
			if (($changed & 6) == 0)
			{
				int i;
				if ($composer.changed(modifier2))
				{
					i = 4;
				}
				else
				{
					i = 2;
				}
				$dirty |= i;
			}
		}
		// Skips only when the low bits equal 2 and the composer is skipping; for example, $changed
		// 0 with an unchanged modifier gives $dirty 2.
		if (($dirty & 3) != 2 || !$composer.getSkipping())
		{
			if ($dirty2 != 0)
			{
				modifier2 = Modifier.Companion;
			}
			if (ComposerKt.isTraceInProgress())
			{
				ComposerKt.traceEventStart(-1832871786, $dirty, -1,
						"de.mineto.app.purchases.orders.detail.view.compose.welnorix.WelnoRixInProgress (WelnoRixInProgress.kt:23)");
			}
			M0_2.a(modifier2,
					h_2.e(Dimensions.Spacing.INSTANCE.getSM_1_D9Ej5fM()),
					AppColors.INSTANCE.getInfoNotificationBackground_0d7_KjU(),
					0L,
					0.0F,
					0.0F,
					null,
					ComposableSingletons.INSTANCE.getInProgressContentLambda(),
					$composer,
					($dirty & 14) | 0xc00000,
					120);
			if (ComposerKt.isTraceInProgress())
			{
				ComposerKt.traceEventEnd();
			}
		}
		else
		{
			$composer.skipToGroupEnd();
		}
		final ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
		if (endRestartGroup != null)
		{
			final Modifier modifier3 = modifier2;
			endRestartGroup.updateScope((Function2<Composer, Integer, Unit>) (composer, force) ->
					updateWelnoRixInProgress(modifier3, $changed, $default, composer, (int) force));
		}
	}

	private static final Unit updateWelnoRixInProgress(Modifier modifier, int $changed, int $default,
			Composer $composer, int $force)
	{
		// Reruns with bit 0 added to the original $changed and the original $default, so an
		// omitted modifier is defaulted again.
		WelnoRixInProgress(modifier, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
		return Unit.INSTANCE;
	}

}
