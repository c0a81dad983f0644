/*
 * Produces time-based UUID strings through a single shared instance, using this machine's network
 * card address when one can be found. Creating that instance works out the address once: from the
 * ethernetAddress system property if set, otherwise by pointing the UUID library at native helper
 * libraries, either extracted from the jar holding this class or read from a lib/jug/native
 * directory beside the classes directory. getUuid then uses that address, or the library's default
 * generation when none was found.
 */
package com.melraro.base.util;

import com.melraro.base.common.logger.MelraroLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.safehaus.uuid.EthernetAddress;
import org.safehaus.uuid.NativeInterfaces;
import org.safehaus.uuid.UUIDGenerator;

public class UuidFactory {
	
	private static final String[] NATIVE_LIBS = new String[] {
		"native/libfreebsd_x86_EtherAddr.so",
		"native/liblinux_x86_EtherAddr.so",
		"native/libmacosx_ppc_EtherAddr.jnilib",
		"native/libmacosx_x86_EtherAddr.jnilib",
		"native/libmacosx_x86_64_EtherAddr.jnilib",
		"native/libsolaris_sparc_EtherAddr.so",
		"native/win_x86_EtherAddr.dll"};
	
	private static final UuidFactory instance = new UuidFactory();
	private static final UUIDGenerator uuidGenerator = UUIDGenerator.getInstance();
	/**
	 * Must keep no initializer: static fields initialize in text order, so an assignment here
	 * would run after the constructor call above and overwrite the address it set.
	 */
	private static EthernetAddress ETHERNET_ADDRESS;
	
	private UuidFactory() {
		URL url = UuidFactory.class.getResource("UuidFactory.class");
		String protocol = url.getProtocol();
		File libDir = null;
		String ethernetAddressString = System.getProperty("ethernetAddress");
		if(ethernetAddressString!=null) {
			ETHERNET_ADDRESS = new EthernetAddress(ethernetAddressString);
		} else if("jar".equals(protocol)) {
			// Extract the native libraries from the jar into a temporary directory
			InputStream inputStream = null;
			OutputStream outputStream = null;
			JarFile jarFile = null;
			MelraroLogger.debug(UuidFactory.class, "UuidFactory()", "url path=" + url.getPath());
			try {
				// A jar class URL path has the form file:/.../x.jar!/package/Class.class, so the
				// part before ! is the jar's file URI.
				String jarPath = new File(URI.create(url.getPath().substring(0, url.getPath().indexOf("!")))).getPath();
				MelraroLogger.debug(UuidFactory.class, "UuidFactory()", "jar path=" + jarPath);
				jarFile = new JarFile(jarPath);
				ZipEntry zipEntry = null;
				// Reserves a unique temporary name, deletes the file and makes a directory under
				// that name in its place.
				libDir = File.createTempFile("jug.", ".native");
				libDir.delete();
				if (!libDir.mkdirs()) throw new RuntimeException("unable to create dir for native libraries: " + libDir);
				libDir.deleteOnExit();
				MelraroLogger.debug(UuidFactory.class, "UuidFactory()", "lib tmp dir=" + libDir.getAbsolutePath());
				for(int i=0,size=NATIVE_LIBS.length;i<size;i++) {
					zipEntry = jarFile.getEntry(NATIVE_LIBS[i]);
					if(zipEntry!=null) {
						MelraroLogger.debug(UuidFactory.class, "UuidFactory()", "zip entry=" + zipEntry);
						inputStream = jarFile.getInputStream(zipEntry);
						// Drops the leading native/ folder so each library sits directly in the
						// temporary directory; entries absent from the jar are skipped.
						File outputFile = new File(libDir, zipEntry.getName().substring(zipEntry.getName().indexOf("/")+1));
						outputStream = new FileOutputStream(outputFile);						
						IOUtils.copy(inputStream,outputStream);
						IOUtils.closeQuietly(inputStream);
						IOUtils.closeQuietly(outputStream);
					}
				}
				NativeInterfaces.setLibDir(libDir);
				ETHERNET_ADDRESS = NativeInterfaces.getPrimaryInterface();
			} catch (IOException ioe) {
				throw new RuntimeException(ioe);
			} finally {
				IOUtils.closeQuietly(inputStream);
				IOUtils.closeQuietly(outputStream);
				if (jarFile != null) {
					try { jarFile.close(); } catch (IOException ex) {}
				}
			}
		} else if("file".equals(protocol)) {
			// Walks up from the class file to the directory holding classes, then into
			// lib/jug/native beside it; any other protocol leaves the address null.
			libDir = new File(url.getPath().substring(0,url.getPath().indexOf("/classes/" + UuidFactory.class.getName().replace('.', '/'))) + File.separator + "lib" + File.separator + "jug" + File.separator + "native");
			NativeInterfaces.setLibDir(libDir);
			ETHERNET_ADDRESS = NativeInterfaces.getPrimaryInterface();
		}
	}

	public static void main (String[] args) {
	    int numUuids = args == null || args.length == 0 ? 1 : Integer.parseInt(args[0]);
	    UuidFactory uuidFactory = UuidFactory.getInstance();
	    for(int i=0;i<numUuids;i++) {
	    	String id = uuidFactory.getUuid();
	    	// Removing the four hyphens leaves 32 hex digits per line.
	    	id = StringUtils.replace(id,"-","");
	    	System.out.println(id);
	    }
	}
	
	public static UuidFactory getInstance(){ return instance; }

	public String getUuid() {
		return ETHERNET_ADDRESS == null ? uuidGenerator.generateTimeBasedUUID().toString() : uuidGenerator.generateTimeBasedUUID(ETHERNET_ADDRESS).toString();
	}
}
