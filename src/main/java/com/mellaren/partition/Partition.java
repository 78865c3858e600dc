/*
 * Describes one block partition and fills itself in from kernel data. update() picks a partition
 * type from typelist by matching the device node name. resolveName() finds a readable name through
 * /proc/mtd, sysfs uevent files, /proc/emmc or the /dev/block link directories. matchMount() pairs
 * the node with an entry in mountEntries to get the mount point, file system and space figures.
 * Each successful lookup ORs its own bit into Utils.detectionFlags, recording which methods
 * worked. The two static unavailable flags are shared by every instance, so a failed probe is
 * skipped for the rest of the process.
 */
package com.mellaren.partition;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.LineIterator;

import android.os.Parcel;
import android.os.Parcelable;

import com.mellaren.partition.activities.PartitionModels.DeviceNode;
import com.mellaren.partition.activities.PartitionModels.MountEntry;
import com.mellaren.partition.activities.PartitionModels.PartitionType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Partition implements Parcelable {

	public int typeIndex;
	public String name;
	public int major;
	public int minor;
	public String dev_node;
	public String partName;
	public String mount_point;
	public String fs_type;
	/**
	 * These are boxed but written with writeLong, so they must not be null when parcelled; -1
	 * marks an unknown value.
	 */
	public Long size;
	public Long mounted_size;
	/**
	 * These lists are not parcelled, so an instance rebuilt from a Parcel has them null and needs
	 * them assigned before update().
	 */
	public ArrayList<PartitionType> typelist;
	public ArrayList<MountEntry> mountEntries;
	public ArrayList<DeviceNode> blockList;
	public Boolean validity; 

	public static final Parcelable.Creator<Partition> CREATOR = new Parcelable.Creator<Partition>() {
		@Override
		public Partition createFromParcel(Parcel in) {
			return new Partition(in);
		}

		@Override
		public Partition[] newArray(int size) {
			return new Partition[size];
		}
	};

	private Partition(Parcel in) {
		// The read order must mirror writeToParcel exactly.
		typeIndex = in.readInt();
		name = in.readString();
		major = in.readInt();
		minor = in.readInt();
		dev_node = in.readString();
		partName = in.readString();
		mount_point = in.readString();
		fs_type = in.readString();
		size = in.readLong();
		mounted_size = in.readLong();
		validity = in.readByte() != 0;
	}

	public Partition() {
		name = "";
		dev_node = "";
		// "NA" is the unknown-name sentinel that resolveName returns and namesMatch checks for.
		partName = "NA";
		mount_point = "NA";
		fs_type = "NA";
		size = -1L;
		mounted_size = -1L;
		validity = false;
	}

	public void update(DeviceNode node) {
		// This is reset on each call, but fields from an earlier successful update are not cleared
		// when this call finds no type.
		validity = false; // no data
		for(int i=0; i<typelist.size(); i++) {

			// A type name that is a proper substring wins at once: node mmcblk0p5 against type
			// mmcblk0 is picked and the loop stops. An exactly equal name counts only when
			// exactMatch is 1 and does not stop the loop, so a later type can still take over.
			if(node.name.contains(typelist.get(i).name) && !node.name.equals(typelist.get(i).name)) {
				typeIndex = i;
				name = typelist.get(i).name;
				validity = true; // get data
				break;
			}
			else if(node.name.equals(typelist.get(i).name) && typelist.get(i).exactMatch == 1) {
				typeIndex = i;
				name = typelist.get(i).name;
				validity = true;
			}
		}

		if(validity) {
			major = node.major;
			minor = node.minor;
			size = node.size;
			dev_node = node.name;
			partName = resolveName(dev_node);
			matchMount(dev_node, major, minor);
		}
	}

	private void matchMount(String node, int major, int minor) {
		// Entries are tried in list order, and the first one that any rule matches is used. Within
		// an entry the rules run from a direct major:minor compare such as "179:5" down to the
		// device-mapper slave check, and only the first rule that matches sets its bit.
		for(MountEntry entry : mountEntries) {
			boolean match = false;

			if((major + ":" + minor).equals(entry.majorMinor)) {
				match = true;
				Utils.detectionFlags |= 0x4000;
			}
			else if(entry.device.endsWith(node)) {
				match = true;
				Utils.detectionFlags |= 0x20;
			}
			else if(entry.device.endsWith(major + ":" + minor)
					|| entry.device.endsWith(major + "," + minor)) {
				match = true;
				Utils.detectionFlags |= 0x40;
			}
			else if(entry.device.contains("by-name") && !devBlockUnavailable
					&& pathEndsWith(entry.device, node)) {
				match = true;
				Utils.detectionFlags |= 0x80;
			}
			else if(entry.device.contains("by-num") && !devBlockUnavailable
					&& pathEndsWith(entry.device, node)) {
				match = true;
				Utils.detectionFlags |= 0x100;
			}
			else if(entry.device.contains("emmc@")
					&& pathEndsWith(entry.device, node)) {
				match = true;
				Utils.detectionFlags |= 0x200;
			}
			else if(node.startsWith("nand")
					&& pathEndsWith(entry.device, node)) {
				match = true;
				Utils.detectionFlags |= 0x400;
			}
			else if(namesMatch(entry.device)) {
				match = true;
				Utils.detectionFlags |= 0x800;
			} else if(entry.fsType.contains("ubifs")
					&& matchUbiMtd(entry.device, node)) {
				match = true;
				Utils.detectionFlags |= 0x1000;
			} else if(entry.device.contains("/dev/block/dm-")
					&& isSlaveOf(entry.device, node)) {
				match = true;
				Utils.detectionFlags |= 0x2000;
			}

			if(match) {
				updateFromMount(entry);
				break;
			}
		}
	}

	// Checks whether a symlink below the device-mapper node's slaves resolves to the target
	private boolean isSlaveOf(String path, String target) {
		// For "/dev/block/dm-0", the last segment dm-0 leads to /sys/block/dm-0/slaves, whose
		// links are resolved and compared with a node name such as mmcblk0p20.
		String[] parts = path.split("/");
		String dmDev = parts[parts.length - 1];

		File slaves = new File("/sys/block/" + dmDev + "/slaves");
		File[] items = slaves.exists() ? slaves.listFiles() : null;
		if(items != null) {
			for(File item : items) {
				try {
					if(FileUtils.isSymlink(item)) {
						String itemPath = item.getCanonicalPath();
						if(itemPath != null && itemPath.endsWith(target))
							return true;
					}
				} catch(IOException e) {
					// Ignore
				}
			}
		}

		return false;
	}

	private String resolveName(String node) {
		String name = null;

		// Name sources are tried in order: /proc/mtd for mtd nodes, then the uevent PARTNAME and
		// /proc/emmc for mmcblk nodes, then the /dev/block link directories for anything still
		// unnamed.
		if(node.contains("mtd"))
			name = readMtdName(node);
		else if(node.contains("mmcblk")) {
			name = readUeventName(node);
			if(name == null && !emmcUnavailable)
				name = readEmmcName(node);
		}

		if(name == null && !devBlockUnavailable)
			name = findByDevNode(node);

		return name == null ? "NA" : name;
	}

	private void updateFromMount(MountEntry entry) {
		mount_point = entry.mountPoint;

		File mountPathRef = new File(mount_point);
		// A mount point that is missing or reports no space is usable only under /mnt/media_rw,
		// where the sdcardfs or fuse view of the same storage supplies the data. Otherwise
		// mount_point is kept, but the file system and sizes stay as they were.
		if(!mountPathRef.exists() || mountPathRef.getTotalSpace() == 0) {
			if(!mount_point.startsWith("/mnt/media_rw"))
				return;

			for(MountEntry mntEntry : mountEntries) {
				if(!mntEntry.fsType.contains("sdcardfs")
						&& !mntEntry.fsType.contains("fuse"))
					continue;

				Matcher m = Utils.storagePathPattern.matcher(mntEntry.mountPoint);
				// The first view whose storagePathPattern group 1 ends this path stops the search,
				// even when that view has no space to report.
				if(m.matches() && mount_point.endsWith(m.group(1))) {
					File f = new File(mntEntry.mountPoint);
					if(f.exists() && f.getTotalSpace() != 0) {
						mount_point = mntEntry.mountPoint;
						fs_type = mntEntry.fsType;
						size = f.getTotalSpace();
						mounted_size = f.getTotalSpace() - f.getFreeSpace();
					}
					return;
				}
			}
		} else {
			fs_type = entry.fsType;
			size = mountPathRef.getTotalSpace();
			// mounted_size is the used space: a total of 100 GB with 30 GB free gives 70 GB.
			mounted_size = mountPathRef.getTotalSpace() - mountPathRef.getFreeSpace();
		}
	}

	private String findByDevNode(String devNode) {
		File devBlockDir = new File("/dev/block");
		// Without read and search rights on /dev/block, the static flag stops every later instance
		// from trying again.
		if(!devBlockDir.exists() || !devBlockDir.canRead() || !devBlockDir.canExecute()) {
			devBlockUnavailable = true;
			return null;
		}

		String ueventName = null;

		File platFormDir = new File("/dev/block/platform");
		if(platFormDir.exists()) {
			String[] platforms = platFormDir.list();
			// When /dev/block/platform can be listed, all by-name directories are searched before
			// any by-num one. A miss there returns null without trying /dev/block/by-name.
			if(platforms != null) {
				for(String platform : platforms) {
					File byName = new File("/dev/block/platform/" + platform + "/by-name");
					if(byName.exists() && byName.isDirectory()) {
						if((ueventName = findNodeIn(byName, devNode, 2)) != null)
							return ueventName;
					}
				}
				for(String platform : platforms) {
					File byNum = new File("/dev/block/platform/" + platform + "/by-num");
					if(byNum.exists() && byNum.isDirectory()) {
						if((ueventName = findNodeIn(byNum, devNode, 4)) != null)
							return ueventName;
					}
				}
				return null;
			}
		}

		File byName = new File("/dev/block/by-name");
		if(byName.exists() && byName.isDirectory()) {
			if((ueventName = findNodeIn(byName, devNode, 2)) != null)
				return ueventName;
		}
		else {
			File byNum = new File("/dev/block/by-num");
			if(byNum.exists() && byNum.isDirectory()) {
				if((ueventName = findNodeIn(byNum, devNode, 4)) != null)
					return ueventName;
			}
		}

		return null;
	}

	/**
	 * Returns the link name, such as "system" for a link that resolves to /dev/block/mmcblk0p20,
	 * and ORs uevent into the flags. The call sites pass 2 for by-name and 4 for by-num, and an
	 * item that fails to resolve is skipped.
	 */
	private String findNodeIn(File dir, String devNode, int uevent) {
		File[] items = dir.listFiles();
		if(items != null) {
			for(File item : items) {
				try {
					String path = item.getCanonicalPath();
					if(path.endsWith(devNode)) {
						Utils.detectionFlags |= uevent;
						return item.getName();
					}
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	private String readUeventName(String devNode) {
		String result = null;
		FileReader fr = null;

		try {
			fr = new FileReader("/sys/class/block/" + devNode + "/uevent");
			LineIterator lr = IOUtils.lineIterator(fr);

			while(lr.hasNext()) {
				String line = lr.nextLine();

				// A line such as PARTNAME=system yields "system".
				Matcher m = PARTNAME_PATTERN.matcher(line);
				if(m.matches()) {
					Utils.detectionFlags |= 1;
					result = m.group(1);
					break;
				}
			}
		} catch(FileNotFoundException e) {
			// Ignore this
		} finally {
			IOUtils.closeQuietly(fr);
		}

		return result;
	}

	private String readMtdName(String devNode) {
		String result = null;

		// The mtd table lists mtdN rather than mtdblockN
		devNode = devNode.replace("block", "");

		FileReader fr = null;
		try {
			fr = new FileReader(MTD_FILE);
			LineIterator lr = IOUtils.lineIterator(fr);

			while(lr.hasNext()) {
				String line = lr.nextLine();

				// For the line mtd3: 00500000 00020000 "system", group 1 is mtd3 and group 3 is
				// system; the quotes are optional.
				Matcher m = MTD_PATTERN.matcher(line);
				if(m.matches() && m.group(1).equals(devNode)) {
					Utils.detectionFlags |= 8;
					result = m.group(3);
					break;
				}
			}
		} catch(IOException e) {
			// Ignore this
		} finally {
			IOUtils.closeQuietly(fr);
		}

		return result;
	}

	/**
	 * This uses the same line format as /proc/mtd, keyed on the mmcblk node. A missing file sets
	 * emmcUnavailable, so later mmcblk nodes skip this read.
	 */
	private String readEmmcName(String devNode) {
		String result = null;
		FileReader fr = null;

		try {
			fr = new FileReader(EMMC_FILE);
			LineIterator lr = IOUtils.lineIterator(fr);

			while(lr.hasNext()) {
				String line = lr.nextLine();

				Matcher m = MMCBLK_PATTERN.matcher(line);
				if(m.matches() && m.group(1).equals(devNode)) {
					Utils.detectionFlags |= 0x10;
					result = m.group(3);
					break;
				}
			}
		} catch(FileNotFoundException e) {
			// Ignore this
			emmcUnavailable = true;
		} finally {
			IOUtils.closeQuietly(fr);
		}

		return result;
	}

	private boolean matchUbiMtd(String path, String mtdName) {
		Matcher m = UBI_PATTERN.matcher(path);
		if(m.matches()) {
			// For /dev/ubi0_0 group 2 is ubi0, and an mtd_num file holding 5 then matches only the
			// node mtdblock5.
			String volNum = m.group(2);

			FileReader fr = null;
			try {
				String mtdFile = "/sys/class/ubi/" + volNum + "/mtd_num";
				fr = new FileReader(mtdFile);
				LineIterator nr = IOUtils.lineIterator(fr);
				while(nr.hasNext())
					if(mtdName.equals("mtdblock" + nr.nextLine()))
						return true;
			} catch(IOException e) {
				// Do nothing
			} finally {
				IOUtils.closeQuietly(fr);
			}
		}

		return false;
	}

	/**
	 * Follows any symlinks in path and checks that the final target ends with the node name; a
	 * missing path or an I/O error counts as no match.
	 */
	private boolean pathEndsWith(String path, String devNode) {
		try {
			File link = new File(path);
			if(link.exists()) {
				String target = link.getCanonicalPath();
				if(target != null && target.endsWith(devNode))
					return true;
			}
		} catch(IOException e) {
			// Ignore this
		}
		return false;
	}

	private boolean namesMatch(String path) {
		String str = partName;
		if(str == null || str.equals("NA") )
			return false;
		String[] parts = path.split("/");
		// The case-insensitive compare lets /dev/block/by-name/SYSTEM match the name system.
		if(parts[parts.length-1].toLowerCase(Locale.US).equals(str.toLowerCase(Locale.US)))
			return true;
		else
			return false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the format the Parcel constructor reads back, so changing one side alone
		// shifts every later field.
		dest.writeInt(typeIndex);
        dest.writeString(name);
		dest.writeInt(major);
		dest.writeInt(minor);
		dest.writeString(dev_node);
		dest.writeString(partName);
		dest.writeString(mount_point);
		dest.writeString(fs_type);
		dest.writeLong(size);
		dest.writeLong(mounted_size);
		dest.writeByte((byte) (validity ? 1 : 0));
	}

	public static final Pattern WHITESPACE = Pattern.compile("\\s+");
	private static boolean devBlockUnavailable = false;
	private static boolean emmcUnavailable = false;

	private static final Pattern MTD_PATTERN =
			Pattern.compile("\\s*(mtd([^:\\s])+):?\\s+\\S+\\s+\\S+\\s+\"?(([^\"])+)\"?");

	private static final Pattern MMCBLK_PATTERN =
			Pattern.compile("\\s*(mmcblk([^:\\s])+):?\\s+\\S+\\s+\\S+\\s+\"?(([^\"])+)\"?");

	private static final Pattern UBI_PATTERN =
			Pattern.compile("(/dev/|.*)(ubi[0-9]+)_.*");

	private static final Pattern PARTNAME_PATTERN =
			Pattern.compile("^PARTNAME=(\\S+)$");

	private static String MTD_FILE  = "/proc/mtd";
	private static String EMMC_FILE = "/proc/emmc";
}
