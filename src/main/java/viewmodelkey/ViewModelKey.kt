package viewmodelkey

import qualifier.QualifierFactory

/** The binding name of a view model class (optionally keyed); see [QualifierFactory.create]. */
fun viewModelKey(modelClass: Class<*>, key: String?): String = QualifierFactory.create(modelClass, key)
