/*
 * Maps a token type to the matching value from the TokenSet currently provided to the composer,
 * sometimes with corners changed through CornerShape.copy. A few types return shared constants
 * instead of values from the set. applyDefaultStyle is the shared helper for the types that need
 * the same corner change.
 */
package unnamed;

public abstract class ThemeTokenResolver {
    /**
     * Key read through composer.consume; the value comes from whatever the composer provides for
     * this key, and when nothing is provided that is up to ContextKey and its factory.
     */
    public static final ContextKey defaultKey = new ContextKey(new LambdaFactory(2));

    public static final TokenValue resolveToken(TokenType tokenType, Composer composer) {
        TokenSet tokens = (TokenSet) composer.consume(defaultKey);
        // Branches on the enum's ordinal, so reordering TokenType's constants changes which token
        // each type gets.
        switch (tokenType.ordinal()) {
            case 0:
                return tokens.primary;
            case 1:
                return tokens.secondary;
            case 2:
                return tokens.tertiary;
            case 3:
                return applyDefaultStyle(tokens.secondary);
            case 4:
                return tokens.surface;
            case 5:
                return applyDefaultStyle(tokens.surface);
            case 6:
                return BasicShapes.NONE;
            case 7:
                return tokens.outline;
            case 8: {
                CornerExtent corner = ColorRoles.primaryColor;
                // Copies the outline token, putting primaryColor in the first and fourth corner
                // arguments and leaving the middle two null.
                return CornerShape.copy(tokens.outline, corner, null, null, corner, 6);
            }
            case 9:
                return tokens.error;
            case 10: {
                CornerExtent corner = ColorRoles.primaryColor;
                // Like case 8 but with primaryColor in the second and third arguments instead.
                return CornerShape.copy(tokens.outline, null, corner, corner, null, 9);
            }
            case 11:
                return applyDefaultStyle(tokens.outline);
            case 12:
                return tokens.text;
            case 13:
                return Coroutines2.DEFAULT;
            case 14:
                return tokens.disabled;
            // Ordinals above 14 log an error and return null, so callers must handle null.
            default:
                Logger.error();
                return null;
        }
    }

    /**
     * Returns a copy of the shape with primaryColor in the last two corner arguments and the first
     * two left null; secondary, surface and outline tokens use it.
     */
    public static CornerShape applyDefaultStyle(CornerShape shape) {
        CornerExtent corner = ColorRoles.primaryColor;
        return CornerShape.copy(shape, null, null, corner, corner, 3);
    }
}
