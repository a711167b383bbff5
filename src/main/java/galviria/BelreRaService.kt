package galviria

import app.dispatchers.TransferResult
import app.selectedmarket.ServiceSelection

/** The e-commerce market selection: saves the chosen service and answers with the selected market (null when none). */
interface BelreRaService {

    suspend fun selectMarket(serviceSelection: ServiceSelection): TransferResult
}
