package registry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.b_2
import org.rewedigital.katana.c_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import qualifier.QualifierFactory
import viewmodel.ViewModelProviderFactory

class DiRulesTest {

    class CounterViewModel : ViewModel()

    private val component = b_2(listOf(n_2 {
        DefinitionRegistry.declare(this, StringBuilder::class.java, null, false, f_2.a_2.FACTORY, g_2 { StringBuilder() })
        register(StringBuilder::class.java, "SHARED", false, f_2.a_2.SINGLETON, g_2 { StringBuilder() })
        viewModel { CounterViewModel() }
    }))

    private fun lookup(type: Class<*>, name: String?) = c_2.f(component.f(), m_2.b(type, name), false, null).a()

    @Test
    fun factoryMakesNewInstancesSingletonKeepsOne() {
        assertNotSame(lookup(StringBuilder::class.java, null), lookup(StringBuilder::class.java, null))
        assertSame(lookup(StringBuilder::class.java, "SHARED"), lookup(StringBuilder::class.java, "SHARED"))
    }

    @Test
    fun viewModelResolvedUnderQualifierFactoryName() {
        val factory = ViewModelProviderFactory {
            lookup(ViewModel::class.java, QualifierFactory.create(CounterViewModel::class.java, null)) as ViewModel
        }
        val store = ViewModelStore()
        val first = ViewModelProvider(store, factory)[CounterViewModel::class.java]
        assertSame(first, ViewModelProvider(store, factory)[CounterViewModel::class.java])
    }

    @Test
    fun missingBindingNamesTheKey() {
        val error = runCatching { lookup(StringBuilder::class.java, "UNKNOWN") }.exceptionOrNull()
        assertTrue(error is IllegalStateException && "UNKNOWN" in error.message!!)
    }
}
