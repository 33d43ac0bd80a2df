/*
 * Pairs a field name with a binary payload that may be of any type.
 */
package com.elrafen.mainset.remoting

data class MultipartBinaryData(val fieldName: String, val binaryFile: Any)
