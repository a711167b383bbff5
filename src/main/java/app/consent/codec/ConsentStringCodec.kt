package app.consent.codec

import app.consent.fields.ConsentField
import app.consent.values.EncodableValue.EncodedInt
import app.consent.vendors.VendorSet

/**
 * Converts a VendorSet to and from a string of bit characters: max vendor id, then encoding type,
 * then either a range list or one bit per vendor.
 */
abstract class ConsentStringCodec {
	companion object {
		/**
		 * Reads the fields in a fixed order, and substring throws if the input is shorter than the
		 * widths it announces. The end position is stored on the result.
		 */
		fun decode(value: String): VendorSet {
			var index = 0
			val maxVendorIdString = value.substring(index, ConsentField.maxId.getInteger())
			val maxVendorId = BitEncoding.decode(maxVendorIdString, ConsentField.maxId.getInteger()).toInt()
			index += ConsentField.maxId.getInteger()

			// get encoding type
			val encodingTypeString = value[index].toString()
			val encodingType = EncodingType.fromValue(
				BitEncoding.decode(encodingTypeString, ConsentField.encodingType.getInteger()).toInt()
			)
			index += ConsentField.encodingType.getInteger()

			val vendorSet: VendorSet
			// Any encoding type other than RANGE is read as a bit field.
			if (encodingType == EncodingType.RANGE) {
				// range encoding
				vendorSet = VendorSet()

				val numEntriesString = value.substring(index, index + ConsentField.numEntries.getInteger())
				val numEntries = BitEncoding.decode(numEntriesString, ConsentField.numEntries.getInteger()).toInt()
				index += ConsentField.numEntries.getInteger()

				// loop through n entries
				for (i in 0 until numEntries) {
					// get isRange boolean
					val isRangeString = value[index].toString()
					val isRange = BoolBits.decode(isRangeString)
					index += ConsentField.singleOrRange.getInteger()

					// get startId
					val startVendorIdString = value.substring(index, index + ConsentField.vendorId.getInteger())
					val startVendorId = BitEncoding.decode(startVendorIdString, ConsentField.vendorId.getInteger()).toInt()
					index += ConsentField.vendorId.getInteger()

					if (isRange) {
						// If the entry is a range, read the end_vendor_id from the string.
						val endVendorIdString = value.substring(index, index + ConsentField.vendorId.getInteger())
						val endVendorId = BitEncoding.decode(endVendorIdString, ConsentField.vendorId.getInteger()).toInt()
						index += ConsentField.vendorId.getInteger()

						// Set the consent for each vendor ID within the range: from start_vendor_id to end_vendor_id.
						if (startVendorId <= endVendorId) {
							for (id in startVendorId..endVendorId) {
								vendorSet.add(id)
							}
						}
					} else {
						// If the entry is not a range, just set the consent for the single vendor ID: start_vendor_id.
						vendorSet.add(startVendorId)
					}
				}
			} else {
				// bitfield encoding
				val vendorListLength = maxVendorId
				// The bit field holds exactly maxVendorId characters, one per vendor.
				val bitFieldString = value.substring(index, index + vendorListLength)
				vendorSet = FieldEncoding.decode(bitFieldString, vendorListLength)
				index += vendorListLength
			}

			vendorSet.setPosition(index)
			return vendorSet
		}


		/**
		 * Each list holds either one id for a single vendor or a start and an end id. A single
		 * entry writes only the flag and the start id.
		 */
		private fun encodeRanges(ranges: MutableList<MutableList<Int>>): String {
			var rangeString = ""
			val numEntriesString =
				BitEncoding.encode(EncodedInt(ranges.size), ConsentField.numEntries.getInteger())
			rangeString += numEntriesString
			for (range in ranges) {
				val endVendorId: Int
				val isRange: Boolean
				if (range.size == 1) {
					isRange = false
					endVendorId = 0
				} else {
					isRange = true
					endVendorId = range[1]
				}
				rangeString += BoolBits.encode(isRange)

				rangeString +=
					BitEncoding.encode(EncodedInt(range[0]), ConsentField.vendorId.getInteger())
				if (isRange) {
					rangeString +=
						BitEncoding.encode(
							EncodedInt(endVendorId),
							ConsentField.vendorId.getInteger()
						)
				}
			}
			return rangeString
		}

		/**
		 * Always builds the bit field. It switches to range encoding only while the estimated
		 * range length stays below the bit-field length.
		 */
		fun encode(value: VendorSet): String {
			var bitFieldEncoding = ""
			var mostVendorsContinuous = false
			val ranges = mutableListOf<MutableList<Int>>()
			var currentRange = mutableListOf<Int>()

			// maxVendorID=vendorSet.size()
			val maxVendorId = BitEncoding.encode(EncodedInt(value.size()), ConsentField.maxId.getInteger())
			// Running estimate of the range-encoding length, starting after the header fields that
			// both encodings share.
			var currentPos = ConsentField.maxId.getInteger() + ConsentField.encodingType.getInteger()
			// The range estimate must stay below the header plus one bit per vendor.
			val maxPosForRange = currentPos + value.size()

			// A range entry takes at least the single-or-range flag plus a start and an end vendor id.
			val minBitsPerRangeEntry =
				ConsentField.singleOrRange.getInteger() + (2 * ConsentField.vendorId.getInteger())
			// Range encoding is only considered for vendor sets larger than one range entry plus the entry count.
			val minRangeEncodingSize = minBitsPerRangeEntry + ConsentField.numEntries.getInteger()
			// the range encoding starts with the number of entries
			currentPos += ConsentField.numEntries.getInteger()

			value.forEachEntry { isAllowed, index ->
				bitFieldEncoding += BoolBits.encode(isAllowed)

				// while we're still going through the list (which hasn't yet been written into the rangeEncoding), check if we should use it or not.
				// range encoding is used while the vendor set is large enough and the estimated range size stays below the bit field size
				mostVendorsContinuous = (value.size() > minRangeEncodingSize && currentPos < maxPosForRange)

				// if this vendor is allowed, and the rangEncoding is still valid
				if (mostVendorsContinuous && isAllowed) {
					// A run continues while the next id is in the set, and the last id of a run
					// closes it. For ids 3, 4, 5 and 9 this gives [3, 5] and [9].
					if (value.contains(index + 1)) {
						if (currentRange.isEmpty()) {
							// add this vendorId to start a new range.
							currentRange.add(index)
							// add the single-or-range flag to estimated size
							currentPos += ConsentField.singleOrRange.getInteger()
							// add start vendor ID to estimated size
							currentPos += ConsentField.vendorId.getInteger()
						}
					} else {
						// end the current range (or add a new range ending with it!)
						// add the end new vendor id to current range
						currentRange.add(index)
						// add end vendor ID to estimated size
						currentPos += ConsentField.vendorId.getInteger()

						// store a copy of the finished range, then start a new empty one
						ranges.add(currentRange.toMutableList())
						currentRange.clear()
						currentRange = mutableListOf()
					}
				}
			}

			return if (mostVendorsContinuous) {
				// range encoding
				maxVendorId + EncodingType.RANGE.getValue() + encodeRanges(ranges)
			} else {
				// bit field encoding
				maxVendorId + EncodingType.FIELD.getValue() + bitFieldEncoding
			}
		}
	}
}
