package appgraph

import android.app.Application
import android.content.Context
import android.content.res.Resources
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.singleton

/** The application-level module: the Application, its context and resources, plain and named. */
object ApplicationComponentFactory {

    @JvmStatic
    fun create(app: Application): Module = Module {
        singleton<Application> { app }
        singleton<Application>("APPLICATION") { app }
        singleton<Context> { app }
        singleton<Context>("APPLICATION_CONTEXT") { app }
        singleton<Resources>("APP_RESOURCES") { app.resources }
    }
}
