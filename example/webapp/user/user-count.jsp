${count} users
