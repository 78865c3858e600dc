/*
 * Reads /proc/partitions and /proc/self/mountinfo and turns each usable line into a Partition,
 * matched against fixed name prefixes and the parsed mounts. It keeps only the valid partitions
 * and writes one description line for each to partitions.txt in dir. itemCount and isReady reflect
 * only what the last load() kept, and a file that fails to read counts as empty.
 */
package com.mellaren.partition.storage

import com.mellaren.partition.Partition
import com.mellaren.partition.activities.PartitionModels.DeviceNode
import com.mellaren.partition.activities.PartitionModels.MountEntry
import com.mellaren.partition.activities.PartitionModels.PartitionType
import unnamed.FileUtils
import java.io.File

/** A partition of the tool's list; types 0 and 1 (ram and loop devices) are never selected. */
data class PartitionItem(val partition: Partition, val checked: Boolean) {
    val type get() = partition.typeIndex
}

/**
 * The block devices of /proc/partitions matched to their names and mounts by Partition, and the
 * dump of the last list in the app's files.
 */
class PartitionRepository(private val dir: File, private val partitions: String = PARTITIONS, private val mounts: String = MOUNTS) {
    private var items = listOf<Partition>()
    private var mode = 0
    val fileName = "partitions.txt"
    val isReady get() = items.isNotEmpty()
    val itemCount get() = items.size
    /**
     * Only checks that the partitions file can be read, not that its lines parse.
     */
    val isSupported get() = File(partitions).canRead()

    /** 0 simple, 1 advanced. */
    fun setMode(mode: Int) { this.mode = mode }
    /**
     * Gives the bare file name, or null while no dump exists in dir.
     */
    fun lastFile(): String? = File(dir, fileName).takeIf { it.exists() }?.name

    fun load(): List<Partition> {
        val types = arrayListOf(PartitionType("ram", 0), PartitionType("loop", 0), PartitionType("mmcblk", 1),
            PartitionType("sd", 1), PartitionType("mtdblock", 1), PartitionType("dm-", 1), PartitionType("nand", 1), PartitionType("vd", 1))
        val mounts = ArrayList(readLines(mounts).mapNotNull { line ->
            val f = line.split(' ')
            val dash = f.indexOf("-")
            // With "36 25 8:1 / /mnt rw - ext4 /dev/sda1 rw", dash is 6, so the entry gets "8:1",
            // "/dev/sda1", "ext4" and "/mnt"; lines with fewer than two fields after the dash are
            // dropped.
            if (dash < 0 || f.size < dash + 3) null else MountEntry(f[2], f[dash + 2], f[dash + 1], f[4])
        })
        val nodes = readLines(partitions).mapNotNull { line ->
            val f = line.trim().split(Partition.WHITESPACE)
            // The header's "major" fails toIntOrNull and blank lines have under four fields, so
            // both are skipped; sizes come in 1 KiB blocks, so "179 0 7634944 mmcblk0" gives
            // 7818182656 bytes.
            if (f.size < 4) null else f[0].toIntOrNull()?.let { DeviceNode(f[3], it, f[1].toInt(), f[2].toLong() * 1024) }
        }
        items = nodes.map { node ->
            Partition().apply { typelist = types; mountEntries = mounts; update(node) }
        }.filter { it.validity }
        // The dump is rewritten on every load, so it matches the latest list, and it is empty when
        // no partition was valid.
        File(dir, fileName).writeText(items.joinToString("\n", transform = ::describe))
        return items
    }

    fun describe(p: Partition) =
        "${p.dev_node} ${p.major}:${p.minor} ${p.partName} ${p.mount_point} ${p.fs_type} ${FileUtils.formatSize(p.size)} ${FileUtils.formatSize(p.mounted_size)}"

    private fun readLines(path: String) = try { File(path).readLines() } catch (e: Exception) { emptyList() }

    companion object {
        const val PARTITIONS = "/proc/partitions"
        const val MOUNTS = "/proc/self/mountinfo"
    }
}
