package report.stat.converter;

/**
 * The type converters of the stat database. StatDaoImpl and StatInfoInsertAdapter convert dates
 * (yyyy-MM-dd text) and methods (enum names) inline, so the holder has no members of its own.
 */
public final class StatConverters {
}
