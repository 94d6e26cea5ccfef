// Stand-in for the host runtime's number helpers (io.dcloud.uts): real arithmetic on Number.
package io.dcloud.uts

object UTSNumber {
	/** A whole value as Int, any other as Double. */
	fun from(value: Number): Number {
		val d = value.toDouble()
		return if (d % 1.0 == 0.0 && d >= Int.MIN_VALUE && d <= Int.MAX_VALUE) d.toInt() else d
	}
}

fun numberEquals(a: Number, b: Number): Boolean = a.toDouble() == b.toDouble()

operator fun Number.compareTo(other: Number): Int = toDouble().compareTo(other.toDouble())

operator fun Number.minus(other: Number): Number = UTSNumber.from(toDouble() - other.toDouble())

operator fun Number.plus(other: Number): Number = UTSNumber.from(toDouble() + other.toDouble())
