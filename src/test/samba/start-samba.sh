#!/usr/bin/env bash
# Starts a local Samba for the cifs:// tests and for trying cifs:// paths by hand: it serves
# target/samba/share as //localhost/share to the user and password that web.xml gives
# BinaryServlet for jcifs, with SMB1 allowed, since jcifs 1.3 speaks only that.
set -euo pipefail
cd "$(dirname "$0")/../../.."
SMB_USER=smbuser
SMB_PASSWORD=CHANGE_ME
if ! command -v smbd > /dev/null; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y samba
fi
dir="$PWD/target/samba"
mkdir -p "$dir/share" "$dir/private" "$dir/lock" "$dir/state" "$dir/cache" "$dir/run"
cat > "$dir/smb.conf" <<CONF
[global]
	server role = standalone server
	server min protocol = NT1
	ntlm auth = yes
	interfaces = lo
	bind interfaces only = yes
	private dir = $dir/private
	lock directory = $dir/lock
	state directory = $dir/state
	cache directory = $dir/cache
	pid directory = $dir/run
	ncalrpc dir = $dir/run/ncalrpc
	log file = $dir/smbd.log
	passdb backend = tdbsam
[share]
	path = $dir/share
	valid users = $SMB_USER
	admin users = $SMB_USER
	read only = yes
CONF
id "$SMB_USER" > /dev/null 2>&1 || useradd --no-create-home --shell /usr/sbin/nologin "$SMB_USER"
printf '%s\n%s\n' "$SMB_PASSWORD" "$SMB_PASSWORD" | smbpasswd -c "$dir/smb.conf" -s -a "$SMB_USER" > /dev/null
if pgrep -x smbd > /dev/null; then
	echo "smbd is already running"
else
	smbd -D -s "$dir/smb.conf"
	echo "smbd started with $dir/smb.conf"
fi
