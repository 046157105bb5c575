package dev.brabenex.qubit.playerxp.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Comparator;
import java.util.List;

/**
 * Determines points dropped on death
 */
public record DropFormula(
    PiecewiseLinearFunction pieces,
    int cap,
    double extraMult
) {
    /**
     * Codec for {@link DropFormula} objects
     */
    public static final Codec<DropFormula> CODEC = RecordCodecBuilder.create(inst -> inst.group(
        PiecewiseLinearFunction.CODEC.fieldOf("formula").forGetter(DropFormula::pieces),
        Codec.INT.validate(i -> i >= 0
            ? DataResult.success(i)
            : DataResult.error(() -> "Cap must be at least 0") // Make sure the cap is at worst 0, otherwise things are broken
        ).optionalFieldOf("cap", Integer.MAX_VALUE).forGetter(DropFormula::cap),
        Codec.DOUBLE.validate(d -> d >= 0
            ? DataResult.success(d)
            : DataResult.error(() -> "Extra mult must be at least 0") // Make sure the extra mult is at worst 0
        ).optionalFieldOf("extra_mult", 0.0).forGetter(DropFormula::extraMult)
    ).apply(inst, DropFormula::new));

    /**
     * By default, the formula is the vanilla formula with a cap of 100, and the
     * extra mult is 0
     */
    public static final DropFormula DEFAULT = new DropFormula(
        new PiecewiseLinearFunction(List.of(
            new PiecewiseLinearFunction.Piece(0, 7, 0)
        )), 100, 0
    );

    /**
     * Sums the individual integrals of each piece that are within the level range
     * `[0, level]`, then adds the extra multiplier times the points needed for the
     * next level times the progress through the current level
     * <p>
     * Note: the result is truncated to an integer
     * <pre>
     *     returns min(cap, <strong>∫</strong>(0 -> level) P + m * P(level + 1) * progress)
     *     P(x) = pieces
     *     m = extra-mult
     * </pre>
     * @param level Upper bound
     * @param progress The amount [0.0, 1.0] the player is through to the next level
     * @return Integral of the curve plus extra multiplier, bounded by cap
     */
    public int at(int level, float progress) {
        // Integrates piece by piece from the highest applicable piece downward; each piece covers
        // [its start, the previous piece's start), and the top piece runs up to level.
        double levelsXp = 0;
        // Upper bound for the highest piece
        int lastLevel = level;
        // With the default single piece (start 0, constant 7, slope 0) and level 10, this gives 7
        // * 10 = 70 before the extra term and the cap of 100.
        for (PiecewiseLinearFunction.Piece piece : pieces().pieces().stream()
                .sorted(Comparator.comparingInt(PiecewiseLinearFunction.Piece::start)) // Sort lowest to highest
                .filter(p -> p.start() <= level) // Only integrate up to the level
                .toList().reversed() // Reverse so we can go highest to lowest
        ) {
            // Calculate the integral of the current function over [start, last start], then add it to the sum
            levelsXp += integrate(piece, piece.start(), lastLevel);
            // Set last start to current
            lastLevel = piece.start();
        }
        // Get the next piece for the level
        PiecewiseLinearFunction.Piece next = pieces.pieceAt(level + 1);
        // Sum the integrals of each piece within their range (sum from start to last start), plus the points
        // needed for the next level scaled by the extra multiplier and progress, then return the total bounded by cap
        return Math.min(cap, (int) (
            levelsXp + extraMult * (next.constant() + next.slope() * (level + 1 - next.start())) * progress
        ));
    }

    /**
     * Integrate a function from `from` to `to`
     * <pre>
     *     <strong>∫</strong>(from -> to) Ax + B = (A / 2)x<sup>2</sup> + Bx
     *     A = piece.slope
     *     B = piece.constant - piece.slope * from
     * </pre>
     * @param line Function to integrate
     * @param from Lower bound of integral
     * @param to Upper bound of integral
     * @return Result of integration
     */
    private double integrate(PiecewiseLinearFunction.Piece line, int from, int to) {
        // B is commonly used with this equation, so make a variable
        double constant = line.constant() - line.slope() * from;

        /*
            Antiderivative evaluated at both bounds:
               -> (A / 2) * to^2 + B * to - ((A / 2) * from^2 + B * from)
         */
        return (0.5 * line.slope() * to * to + constant * to) - (0.5 * line.slope() * from * from + constant * from);
    }
}
