/*
 * Hands out decimal id strings 1, 2, 3 and so on from an unbounded BigInteger counter and records
 * each one in lastId. Both methods lock the instance, so concurrent generateId calls get distinct
 * ids, and getLastId reads "0" before the first call.
 */
package unnamed;

import java.math.BigInteger;

public final class SequentialIdGenerator {
    public BigInteger nextId = BigInteger.ONE;
    public String lastId = "0";

    public synchronized String generateId() {
        String string = this.nextId.toString();
        this.nextId = this.nextId.add(BigInteger.ONE);
        this.lastId = string;

        return string;
    }

    public synchronized String getLastId() {
        return lastId;
    }
}
