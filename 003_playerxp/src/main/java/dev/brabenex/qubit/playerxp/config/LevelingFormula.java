package dev.brabenex.qubit.playerxp.config;

import com.mojang.serialization.Codec;

import java.util.List;

/**
 * Determines how many points required per level
 */
public record LevelingFormula(
    PiecewiseLinearFunction pieces
) {
    /**
     * Codec for {@link LevelingFormula} objects
     */
    public static final Codec<LevelingFormula> CODEC =
        // Get the codec of PiecewiseLinearFunction and map its in/out
        PiecewiseLinearFunction.CODEC.xmap(
            LevelingFormula::new, // Create LevelingFormula
            LevelingFormula::pieces // Get PiecewiseLinearFunction from LevelingFormula
    );

    /**
     * The default formula is this:
     * <pre>
     *     P(x) = /a if 0 <= x < 16
     *          = |b if 16 <= x < 31
     *          = \c if 31 <= x
     *
     *     a = 2x + 7
     *     b = 5x - 38
     *     c = 9x - 158
     * </pre>
     */
    public static final LevelingFormula DEFAULT = new LevelingFormula(new PiecewiseLinearFunction(List.of(
        new PiecewiseLinearFunction.Piece(0, 7, 2), // Constant: 7 = (2 * 0) + 7
        new PiecewiseLinearFunction.Piece(15, 37, 5), // Constant: 37 = (2 * 15) + 7 = (5 * 15) - 38
        new PiecewiseLinearFunction.Piece(30, 112, 9) // Constant: 112 = (5 * 30) - 38 = (9 * 30) - 158
    )));

    /**
     * Get the amount of experience required for the next level, but only once in the
     * current level
     * @param level The current level
     * @return Amount of points necessary to get to the next level
     */
    public int at(int level) {
        // Relies on pieceAt finding a piece with start <= level; the codec guarantees a piece at
        // 0, so any level of 0 or more has one. Example default level 20: 37 + 5 * (20 - 15) = 62.
        PiecewiseLinearFunction.Piece func = pieces.pieceAt(level);
        // Constant at the piece's start plus the slope times the levels past it
        return func.constant() + (int) (func.slope() * (level - func.start()));
    }
}
