package com.pelmezo.recording2text.translation.id

/**
 * Hands out ids for the voice translation items. Each id is above the one before and not below the
 * clock in milliseconds, so ids stay distinct across restarts as well; an item's id names its wav
 * file and is stored with it.
 */
class IdGenerator private constructor() {

    private var lastId = 0L

    @Synchronized
    fun nextId(): Long {
        lastId = maxOf(lastId + 1, System.currentTimeMillis())
        return lastId
    }

    companion object {
        private val instance = IdGenerator()

        @JvmStatic
        fun getInstance(): IdGenerator = instance
    }
}
