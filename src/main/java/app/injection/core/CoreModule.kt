package app.injection.core

import app.network.ApiServiceFactory
import app.res.KatanaApplication
import app.vouchers.remote.VoucherApi
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import registry.register
import scope.ModuleScope

fun modules(): b_2 {
    return b_2(
        listOf(
            createCoreModule(),
        ),
        listOf(
            KatanaApplication.component(),
        ),
    )
}

private fun createCoreModule(): n_2 {
    return n_2 {
        registerBindings()
    }
}

private fun o_2.registerBindings() {
    // This module registers only VoucherApi, so a factory named GW_REMOTE_SOURCE_PROVIDER has to
    // be resolvable from another module before a VoucherApi can be built.
    register(VoucherApi::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        this.createRemoteSource()
    })
}

// region Vouchers
private fun ModuleScope.createRemoteSource(): VoucherApi =
    (context.f(m_2.b(ApiServiceFactory::class.java, "GW_REMOTE_SOURCE_PROVIDER"), true).a() as ApiServiceFactory)
        .create(VoucherApi::class.java)
// endregion
