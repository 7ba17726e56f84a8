/*
 * A generic wrapper whose only field, data, holds a payload of type Value, such as
 * Response<Product>.
 */
package de.pelberel.toxfox.data.remote.model

data class Response<Value>(
    val data: Value
) {

}
