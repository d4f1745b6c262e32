/*
 * Helpers that tell the channel's closed token apart from an ItemHolder segment held in an untyped
 * slot.
 */
package unnamed

fun identity(ctx: Any?): Any? {
    return ctx
}

fun asSegment(ctx: Any?): ItemHolder {
    if (ctx === ChannelUtils.closedToken) {
        error("Does not contain segment")
    }
    return ctx as ItemHolder
}

fun isClosedSegment(ctx: Any?): Boolean {
    return ctx === ChannelUtils.closedToken
}
