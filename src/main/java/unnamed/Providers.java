/*
 * Gives access to one primary provider and one secondary provider.
 */
package unnamed;

public interface Providers {
    PrimaryProvider primary();
    SecondaryProvider secondary();
}
