/*
 * Extension functions that bring a RowList's items in line with a new list and report each change
 * to a RecyclerView adapter. setRows and setRowsInRange first drop range items that have no
 * isSameItem match in the new list. They then walk the new list, placing each item at its index by
 * moving, updating or inserting. Every notification is shifted by getModifier and falls back to
 * notifyDataSetChanged on IndexOutOfBoundsException. On a RowList that is not an adapter, only the
 * list changes.
 */
package amaro.amaroandroid.filter

import androidx.recyclerview.widget.RecyclerView

fun <T: Diffable> RowList<T>.setRows(value: List<T>) {
    setRowsInRange(0, items.size, value)
}

// Falls back to a full refresh when a granular notification hits an out-of-range position.
private fun <T> RowList<T>.notifyWithFallback(block: () -> Unit) {
    try {
        block()
    } catch (ex: IndexOutOfBoundsException) {
        when(this) {
            is RecyclerView.Adapter<*> -> this.notifyDataSetChanged()
        }
    }
}

fun <T: Diffable> RowList<T>.setRowsInRange(rangeStart: Int, rangeEnd: Int, items: List<T>) {
    // Removal comes first so the placement indexes count only rows that survive.
    removeRowsAtRange(rangeStart, rangeEnd, items)
    var index = rangeStart

    items.forEach {
        setRowAtIndex(index, it)
        index ++
    }
}

fun <T> RowList<T>.addRow(index: Int, item: T)  {
    items.add(index, item)

    notifyRowInserted(index)

    // Inserting at either end also refreshes the neighbouring row, whose first or last position
    // just changed.
    if (index == 0) {
        notifyRowChanged(index + 1)
    }

    if (isLast(index)) {
        notifyRowChanged(index - 1)
    }
}

/**
 * Example: with items [A, B, C], setRowAtIndex(0, C') where C' is the same item as C finds index 2
 * and removes it, giving [A, B]. It then inserts at 0 to get [C', A, B] and notifies a move from 2
 * to 0 plus changes at 2 and 0.
 */
fun <T: Diffable> RowList<T>.setRowAtIndex(index: Int, item: T) {
    val foundIndex = items.indexOfFirst { item.isSameItem(it) }

    if (foundIndex >= 0) {
        if (foundIndex != index) {
            items.removeAt(foundIndex)
            // The target index is clamped to the list size so add cannot throw past the end.
            val correctIndex = if (index > items.size) items.size else index
            items.add(correctIndex, item)

            notifyRowMoved(foundIndex, correctIndex)
            notifyRowChanged(foundIndex)
            notifyRowChanged(correctIndex)
        }
        else if (!items[foundIndex].hasSameContent(item)) {
            items[foundIndex] = item
            notifyRowChanged(foundIndex)
        }
    }
    else {
        // Unknown items are inserted, with an index beyond the end clamped to append.
        addRow(if (index > items.size) items.size else index, item)
    }
}

// Number of adapter positions not backed by items; added to every notified position.
fun <T> RowList<T>.getModifier() = when (this) {
    is RecyclerView.Adapter<*> -> if (itemCount > items.size) itemCount - items.size else 0
    else -> 0
}

fun <T> RowList<T>.notifyRowChanged(position: Int) = notifyWithFallback {
    when(this) {
        is RecyclerView.Adapter<*> -> {
            this.notifyItemChanged(position + getModifier())
        }
    }
}

fun <T> RowList<T>.notifyRowInserted(position: Int) = notifyWithFallback {
    when(this) {
        is RecyclerView.Adapter<*> -> {
            this.notifyItemInserted(position + getModifier())
        }
    }
}

fun <T> RowList<T>.notifyRowMoved(fromPosition: Int, toPosition: Int) = notifyWithFallback {
    when(this) {
        is RecyclerView.Adapter<*> -> {
            this.notifyItemMoved(fromPosition + getModifier(), toPosition + getModifier())
        }
    }
}

fun <T> RowList<T>.notifyRowRemoved(position: Int) = notifyWithFallback {
    when(this) {
        is RecyclerView.Adapter<*> -> {
            this.notifyItemRemoved(position + getModifier())
        }
    }
}

/**
 * Only the first element matching by isSameItem is removed. The result is true when one was
 * removed.
 */
fun <T: Diffable> MutableCollection<T>.removeRow(element: T): Boolean {
    val iterator = iterator()
    while (iterator.hasNext()) {
        if (element.isSameItem(iterator.next())) {
            iterator.remove()
            return true
        }
    }
    return false
}

fun <T: Diffable> MutableCollection<T>.removeAllRows(elements: Collection<T>): Boolean {
    // When this collection is larger, each element removes at most one match. Otherwise one pass
    // removes every row matching any element, which includes duplicates.
    return if (size > elements.size) {
        var changed = false
        for (element in elements) if (removeRow(element)) changed = true
        changed
    } else {
        val iterator = iterator()
        var changed = false
        while (iterator.hasNext()) {
            if (elements.containsRow(iterator.next())) {
                iterator.remove()
                changed = true
            }
        }
        changed
    }
}

fun <T: Diffable> RowList<T>.removeRowsAtRange(rangeStart: Int, rangeEnd: Int, items: List<T>) {
    // An end of 0 means an empty range, so there is nothing to diff. subList below needs
    // rangeStart <= rangeEnd <= size.
    if (rangeEnd == 0) return

    val differenceList = this.items.subList(rangeStart, rangeEnd).getDifferenceSet(items)

    when(this) {
        is RecyclerView.Adapter<*> -> {
            // The copy keeps the pre-removal positions that the notifications need.
            val oldItems = this.items.toMutableList()
            this.items.removeAllRows(differenceList)

            // Old positions are notified from last to first so earlier positions stay valid.
            differenceList.map { oldItems.indexOfFirst { old -> old.isSameItem(it) } }
                .sortedDescending()
                .forEach { position ->
                notifyRowRemoved(position)

                if (position == 0) {
                    notifyRowChanged(0)
                }
                // Example: removing position 3 from four rows leaves lastIndex 2, so row 2 is
                // refreshed as the new last row.
                if (position >= this.items.lastIndex) {
                    notifyRowChanged(this.items.lastIndex)
                }
            }
        }
        else -> this.items.removeAllRows(differenceList)
    }
}

fun <T: Diffable> Collection<T>.containsRow(element: T): Boolean = any { element.isSameItem(it) }

/**
 * Returns the items of this list with no isSameItem match in newList. For example, [A, B, C]
 * against [B, D] gives {A, C}. The HashSet collapses items that are equal by equals.
 */
fun <T: Diffable> List<T>.getDifferenceSet(newList: List<T>): Set<T>  {
    val union = toHashSet()
    val intersection = newList.toHashSet()
    union.removeAllRows(intersection)
    return union
}
