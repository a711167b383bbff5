/*
 * Turns SDK categories, services and TCF data into view props, each with a checked state.
 * Categories are joined to the services that point at them. Purposes, special features and stacks
 * are sorted by their c() value, and vendors by m(). Stacks take their checked state from the
 * purposes and special features they list.
 */
package app.ui

import collections.sortedBySelector
import model.Service
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFStack
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory

abstract class ConsentMapper {
    companion object {
        // Checked when the category flag is set or any of its services has consent.
        private fun isCategoryChecked(category: UsercentricsCategory, services: List<Service>): Boolean {
            if (category.d()) return true

            return services.any { service ->
                service.e().d()
            }
        }

        /**
         * Categories whose e() is true are skipped. Services join a category when their d() equals
         * its a(). Categories that end up with no services are dropped after mapping. For example,
         * a category with two matching services of which one has consent is kept and checked.
         */
        fun buildCategoryProps(
            categories: List<UsercentricsCategory>,
            services: List<Service>
        ) = categories
            .filter { !it.e() }
            .map { category ->
                val categoryServices = services.filter { it.d() == category.a() }
                val checked = isCategoryChecked(category, categoryServices)
                CategoryProps(
                    category = category,
                    checked = checked,
                    services = categoryServices
                )
            }
            .filter { it.services.isNotEmpty() }

        /**
         * A null b() means unchecked, but a null e() means legitimate interest checked. Missing
         * values therefore default to opposite states.
         */
        fun buildPurposes(tcfData: TCFData) = tcfData.c().sortedWith(PurposeComparator())
            .map { purpose ->
                PurposeProps(
                    checked = purpose.b() ?: false,
                    legitimateInterestChecked = purpose.e() ?: true,
                    purpose = purpose
                )
            }
            .toList()

        internal class PurposeComparator : Comparator<TCFPurpose> {
            // compareValues sorts a null c() before any non-null value, so purposes without an id
            // come first.
            override fun compare(t: TCFPurpose, t1: TCFPurpose) = compareValues(t.c(), t1.c())
        }

        /**
         * Same ordering as purposes by c(); a null b() leaves the feature unchecked.
         */
        fun buildSpecialFeatures(tcfData: TCFData) = tcfData.d().sortedWith(SpecialFeatureComparator())
            .map { specialFeature ->
                TcfSpecialFeature(
                    checked = specialFeature.b() ?: false,
                    specialFeature = specialFeature
                )
            }
            .toList()

        private class SpecialFeatureComparator : Comparator<TCFSpecialFeature> {
            override fun compare(t: TCFSpecialFeature, t1: TCFSpecialFeature) = compareValues(t.c(), t1.c())
        }

        fun buildStacks(tcfData: TCFData) = tcfData.f().sortedWith(StackComparator())
            .map { stack ->
                val stackPurposes = tcfData.c().filter { purpose -> stack.e().contains(purpose.c()) }
                val stackSpecialFeatures = tcfData.d().filter { specialFeature -> stack.f().contains(specialFeature.c()) }
                // Only an explicit true counts, so null is treated like false. For example, a
                // stack with e() = [1, 2] whose purpose 2 has b() = true is checked even if
                // purpose 1 is false.
                val checked = stackPurposes.any { it.b() == true } || stackSpecialFeatures.any { it.b() == true }
                StackProps(
                    checked = checked,
                    stack = stack
                )
            }
            .toList()

        private class StackComparator : Comparator<TCFStack> {
            override fun compare(t: TCFStack, t1: TCFStack) = compareValues(t.c(), t1.c())
        }

        /**
         * Uses the same defaults as purposes: a null b() means unchecked, a null k() means
         * legitimate interest checked. Unlike the other builders, there is no trailing toList.
         */
        fun buildVendors(tcfData: TCFData) = tcfData.i()
            .sortedBySelector { it.m() }
            .map { vendor ->
                VendorProps(
                    checked = vendor.b() ?: false,
                    legitimateInterestChecked = vendor.k() ?: true,
                    vendor = vendor
                )
            }
    }
}
