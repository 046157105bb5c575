package dev.brabenex.qubit.playerxp.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

/**
 * Series of piecewise linear functions
 */
public record PiecewiseLinearFunction(
    List<PiecewiseLinearFunction.Piece> pieces
) {
    /**
     * Codec for {@link PiecewiseLinearFunction} objects
     */
    public static final Codec<PiecewiseLinearFunction> CODEC = Piece.CODEC.listOf(1, Integer.MAX_VALUE)
        // Internal codec is List<Piece>
        .validate(l -> l.stream().anyMatch(p -> p.start() == 0) // Ensure at least one piece is at 0
           ? DataResult.success(l)
           : DataResult.error(() -> "One piece of the formula must start at 0")
        // Then just wrap the list in PiecewiseLinearFunction
        ).xmap(PiecewiseLinearFunction::new, PiecewiseLinearFunction::pieces);

    /**
     * Gets the valid piece at the given level
     * @param level Level to get function at
     * @return Valid function at the level
     */
    public Piece pieceAt(int level) {
        // Starts below every valid start so the first qualifying piece is always accepted.
        int start = Integer.MIN_VALUE;
        Piece func = null;

        // Keeps the piece with the greatest start not past level; with two pieces sharing a start,
        // the first in list order wins because the test is strictly greater.
        for (Piece f : pieces) {
            if (f.start() > start && f.start() <= level) {
                start = f.start();
                func = f;
            }
        }

        // A null here means no piece starts at or below level, which decoded configs rule out for
        // levels of 0 or more; with assertions off, null is returned.
        assert func != null;
        return func;
    }

    /**
     * A single one of the piecewise linear functions
     * @param start When this function becomes valid. The leftmost bound of the function's increasing definition
     * @param constant Constant amount of experience required for the level at the start, P(start)
     * @param slope Amount to change required xp from the previous level. This would be A
     *              if the formula was `Ax + B`
     * <p>
     * Note: the formula used for calculating how much xp is required for the given level is P(x) = slope * (x - start) + constant
     */
    public record Piece(int start, int constant, double slope) {
        /**
         * Start defaults to 0 and slope to 0.0 when omitted; constant is required.
         */
        public static final Codec<Piece> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            // Start must be at least 0
            Codec.INT.validate(i -> i >= 0
                ? DataResult.success(i)
                : DataResult.error(() -> "Start must be at least 0")
            ).optionalFieldOf("start", 0).forGetter(Piece::start),
            // Constant must be at least 1
            Codec.INT.validate(i -> i > 0
                ? DataResult.success(i)
                : DataResult.error(() -> "Constant must be greater than 0")
            ).fieldOf("constant").forGetter(Piece::constant),
            // Slope must not be negative, otherwise the required xp would decrease with each level
            Codec.DOUBLE.validate(d -> d >= 0
                ? DataResult.success(d)
                : DataResult.error(() -> "Slope must be at least 0")
            ).optionalFieldOf("slope", 0.0).forGetter(Piece::slope)
        ).apply(inst, Piece::new));
    }
}
