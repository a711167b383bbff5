// Stand-in for the Usercentrics consent SDK's serializer of string lists (imported by the SDK's models in the tree under
// this relocated package; see com/usercentrics/sdk/Usercentrics.kt): a plain JSON list of strings.
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

object StringListSerializer : KSerializer<List<String>> by ListSerializer(String.serializer())
