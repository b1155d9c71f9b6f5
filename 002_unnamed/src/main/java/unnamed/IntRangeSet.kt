/*
 * Keeps either a growable list of inclusive int ranges, stored flat as start, end pairs, or a
 * bounded stack-like pool of objects, chosen once by the constructor. In range mode, addRange
 * appends or merges into the last pairs, and normalize sorts and coalesces the whole list.
 * addRanges, addFrom, addTriples and addWithCase all build on addRange. In pool mode, acquire pops
 * from the top and release pushes. The range methods cast data to IntArray and the pool methods
 * cast it to an array of objects, so each group works only in its own mode.
 */
package unnamed

/**
 * Either a set of code point ranges stored as (start, end) pairs (mode 0)
 * or a fixed-size object pool (mode 1).
 */
public open class IntRangeSet : ObjectPool {

  @JvmField
  public val mode: Int
  @JvmField
  public var data: Any
  @JvmField
  public var size = 0

  public constructor(ranges: IntArray) {
    mode = 0
    // The caller's array becomes the backing store without a copy, so later additions write into
    // it until it has to grow.
    data = ranges
    size = ranges.size
  }

  public constructor() {
    mode = 0
    data = EmptyArrays.EMPTY_INTS
    size = 0
  }

  public constructor(maxPoolSize: Int) {
    mode = 1
    if (maxPoolSize <= 0) {
      throw IllegalArgumentException("The max pool size must be > 0")
    }
    data = arrayOfNulls<Any>(maxPoolSize)
  }

  public open fun toIntArray(): IntArray {
    val expectedSize: Int = size
    val ranges = data as IntArray
    // A full array is returned as is and stays shared with the set; otherwise a trimmed copy is
    // returned.
    return if (expectedSize == ranges.size) ranges else ranges.copyOf(expectedSize)
  }

  public open fun addFrom(other: IntRanges, invert: Boolean) {
    var ranges = other.ranges
    // Each pair of other is expanded with its swapCase variants, then normalized, before it is
    // added with other's sign.
    if (invert) {
      val invertedSet = IntRangeSet()
      for (index in ranges.indices step 2) {
        invertedSet.addWithCase(ranges[index], ranges[index + 1])
      }
      invertedSet.normalize()
      ranges = invertedSet.toIntArray()
    }
    addRanges(ranges, other.sign)
  }

  public open fun addRanges(ranges: IntArray, sign: Int) {
    when {
      // The gaps form the complement within 0..MAX_CP only if the ranges are sorted and do not
      // overlap. For example, [10, 20] adds 0..9 and 21..MAX_CP.
      sign < 0 -> {
        // add the gaps between the ranges up to the last code point
        var gapStart = 0
        var index = 0
        while (index < ranges.size) {
          val start = ranges[index]
          val end = ranges[index + 1]
          val gapEnd = start - 1
          // Empty gaps are skipped, as with a range that starts at 0 or two touching ranges.
          if (gapStart <= gapEnd) {
            addRange(gapStart, gapEnd)
          }
          gapStart = end + 1
          index += 2
        }
        if (gapStart <= MAX_CP) {
          addRange(gapStart, MAX_CP)
        }
      }
      else -> for (index in ranges.indices step 2) {
        addRange(ranges[index], ranges[index + 1])
      }
    }
  }

  public open fun addTriples(triples: Array<IntArray>) {
    for (triple in triples) {
      var first = triple[0]
      val last = triple[1]
      val step = triple[2]
      if (step == 1) {
        addRange(first, last)
      }
      else {
        while (first <= last) {
          addRange(first, first)
          first += step
        }
      }
    }
  }

  public open fun normalize() {
    val expectedSize = size
    if (expectedSize < 4)  return
    val ranges = data as IntArray
    // sortPairs takes the indices of the first and last pair, hence size - 2.
    sortPairs(0, expectedSize - 2, ranges)
    // The first pair stays where it is; writeIndex marks the next free slot.
    var writeIndex = 2
    var readIndex = 2
    while  (readIndex < size) {
      val start = ranges[readIndex]
      val end = ranges[readIndex + 1]
      val prevIndex = writeIndex - 1
      val prevEnd = ranges[prevIndex]
      when {
        // Because the pairs are sorted by start, only the end needs extending. For example, [1, 5]
        // followed by [6, 9] becomes [1, 9].
        start <= prevEnd + 1  -> if (end > prevEnd) ranges[prevIndex] = end
        else -> {
          ranges[writeIndex] = start
          ranges[writeIndex + 1] = end
          writeIndex += 2
        }
      }
      readIndex += 2
    }
    // Ints past writeIndex stay in the array but fall outside size.
    size = writeIndex
  }

  public open fun addWithCase(s: Int, e: Int): Unit {
    var start = s
    var end = e
    when {
      // A range that covers all of 65..66639 is added without case variants.
      start <= 65 && end >= 66639 -> addRange(start, end)
      end < 65 || start > 66639 -> addRange(start, end)
      else -> {
        // For s=60 and e=70, this adds 60..64, then each of 65..70 with its variants.
        if (start < 65) addRange(start, 64).also { start = 65 }
        if (end > 66639) addRange(66640, end).also { end = 66639 }
        for (i in start..end) {
          addRange(i, i)
          var folded = CaseFolding.swapCase(i)
          // swapCase is applied repeatedly until it returns to i, and every value reached is
          // added.
          while (folded != i) {
            addRange(folded, folded)
            folded = CaseFolding.swapCase(folded)
          }
        }
      }
    }
  }

  override fun toString(): String {
    when (mode) {
      0 -> {
        val ranges = data as IntArray
        val n = size
        val sb = StringBuilder("[")
        var i = 0
        while (i < n) {
          if (i > 0) sb.append(' ')
          val start = ranges[i]
          val end = ranges[i + 1]
          // For example, the pairs [0x41, 0x41, 0x61, 0x7a] print as "[0x41 0x61-0x7a]".
          if (start == end) {
            sb.append("0x").append(Integer.toHexString(start))
          }
          else {
            sb.append("0x").append(Integer.toHexString(start))
            sb.append("-0x").append(Integer.toHexString(end))
          }
          i += 2
        }
        sb.append(']')

        return sb.toString()
      }
      else -> return super.toString()
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun acquire(): Any? {
    // Works last in, first out. The slot is cleared when it is taken, and null is returned when
    // the pool is empty.
    val pool = data as Array<Any?>
    val count = size
    if (count > 0) {
      val index = count - 1
      val instance = pool[index] as Any
      pool[index] = null
      size--
      return instance
    }
    return null
  }

  @Suppress("UNCHECKED_CAST")
  override fun release(instance: Any): Boolean {
    // Looks for the instance by identity among the occupied slots. A duplicate throws, and a full
    // pool returns false without storing it.
    val pool = data as Array<Any?>
    var inPool = false
    for (i in 0 until size) {
      if (pool[i] === instance) {
        inPool = true
        break
      }
    }
    if (inPool) {
      throw IllegalStateException("Already in the pool!")
    }
    val count = size
    if (count < pool.size) {
      pool[count] = instance
      size = count + 1
      return true
    }
    return false
  }

  public open fun addRange(s: Int, e: Int) {
    var start = s
    var end = e
    val n = size
    if (n > 0) {
      // try to merge with one of the last two ranges
      var i = 2
      // With i=2 the last pair is checked and with i=4 the one before it. Older pairs are never
      // merged here, so overlaps can remain until normalize runs.
      while (i <= 4) {
        if (size < i) {
          i += 2
          continue
        }
        val ranges = data as IntArray
        val dataStart = ranges[size - i]
        val dataEnd = ranges[size - i + 1]
        // The +1 merges touching ranges too. For example, the pair [10, 20] with [21, 30] added
        // becomes [10, 30].
        if ((start <= dataEnd + 1) && (dataStart <= end + 1)){
          if (start < dataStart) ranges[size - i] = start
          if (end > dataEnd) ranges[size - i + 1] = end
          return
        }
        i += 2
      }
    }
    val newSize = n + 2
    if ((data as IntArray).size < newSize) {
      // Capacity doubles once it is past the first pairs: n=4 gives 8, while n=2 gives exactly 4.
      val bigger = if (newSize < n * 2) n * 2 else newSize
      val newData = IntArray(bigger)
      (data as IntArray).copyInto(newData, endIndex = n)
      data = newData
    }
    val ranges = data as IntArray
    ranges[n] = start
    ranges[n + 1] = end
    size = n + 2
  }

  public companion object {
    internal const val MAX_CP = 0x10_FFFF

    /** Quicksorts the (start, end) pairs between the pair indices [start] and [end]. */
    @JvmStatic
    public fun sortPairs(start: Int, end: Int, pairs: IntArray): Unit {
      // `and -2` clears the low bit, so mid points at the start of a pair.
      val mid = (start + end) / 2 and  (-2)
      val pivotStart = pairs[mid]
      val pivotEnd = pairs[mid + 1]
      var left = start
      var right = end
      while  (left <= right) {
        // Pairs are ordered by start ascending, and equal starts by end descending, so the wider
        // pair comes first.
        while  (left < end && (pairs[left] - pivotStart == 0 && pivotEnd - pairs[left + 1] < 0 || pairs[left] - pivotStart < 0)) {
          left += 2
        }
        while (right > start && (pairs[right] - pivotStart == 0 && pivotEnd - pairs[right + 1] > 0 || pairs[right] - pivotStart > 0)) {
          right -= 2
        }
        when {
          left <= right -> {
            if (left != right) {
              val tmp0 = pairs[left]
              pairs[left] = pairs[right]
              pairs[right] = tmp0
              val tmp1 = pairs[left + 1]
              pairs[left + 1] = pairs[right + 1]
              pairs[right + 1] = tmp1
            }
            left += 2
            right -= 2
          }
        }
      }
      if (start < right) sortPairs(start, right, pairs)
      if (left < end) sortPairs(left, end, pairs)
    }
  }
}
